/*
 * Sends requests built by NetUtils through the queue of a BaseRequestHandler subclass to the stub
 * server, which answers per funid. The success listener and the error listener both write to the
 * single delivered reference. On success it holds an org.json JSONObject; on a refusal it holds a
 * VolleyError, which is then handed to NetErrorHandler. A third test checks URL building against
 * the host setting.
 */
package com.lorvaria.quan.business.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.stub.StubServer;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 请求经 NetUtils 组装、BaseRequestHandler/JsonResultRequest 发出，到达 NetProperties 指向的替身服务器 */
public class NetUtilsTest extends AppTestBase {
    /**
     * Shared by both listeners, so waiting for a non-null value covers success and failure alike.
     */
    private final AtomicReference<Object> delivered = new AtomicReference<>();

    /** 业务层自己没有 funid：用一个最小的请求类 */
    static class PageRequest extends BaseRequestHandler {
        /**
         * Adds nothing but the request tag, which becomes the service path segment of the built
         * URL.
         */
        PageRequest(Context context) {
            super(context);
        }

        @Override
        protected String getRequestTag() {
            return "quan_main_service";
        }
    }

    @Test
    public void requestReachesServerAtHostAndListenerGetsJson() throws Exception {
        AtomicReference<com.alibaba.fastjson.JSONObject> received = new AtomicReference<>();
        // Records the request body and answers with the requested page plus one, so the page-2
        // request sent below must come back as 3.
        server.on(9001, body -> {
            received.set(body);
            com.alibaba.fastjson.JSONObject response = StubServer.ok();
            response.put("next_page", body.getIntValue("page") + 1);
            return response;
        });
        send(9001);

        assertEquals(3, ((JSONObject) delivered.get()).getInt("next_page"));
        // The phead block is added by wrapHead, which shows the common header travels inside the
        // request body.
        assertEquals("android", received.get().getJSONObject("phead").getString("platform"));
    }

    @Test
    public void serverRefusalGoesToErrorListenerAndNetErrorHandler() throws Exception {
        // The server refuses with this message, and the test expects it to reach the user
        // unchanged as the toast text.
        server.on(9002, body -> StubServer.fail(0, "券已领完"));
        send(9002);

        NetErrorHandler.showError(app, (VolleyError) delivered.get());
        assertEquals("券已领完", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void apiUrlFollowsHostSetting() {
        // An empty host falls back to the built-in service address.
        NetProperties.getInstance().setHost("");
        assertEquals("http://service.example/quan_main_service/common?funid=55",
                NetUtils.buildApiUrl(55, "quan_main_service", false));
        // 调试服务器设置(输入的地址不带末尾斜杠)
        NetProperties.getInstance().setHost("http://10.0.2.2:8080");
        // The debug host replaces only the address part; the service tag and funid are appended
        // after it exactly as with the default host.
        assertEquals("http://10.0.2.2:8080/push_service/common?funid=666",
                NetUtils.buildApiUrl(666, "push_service", true));
    }

    private void send(int funid) throws Exception {
        PageRequest handler = new PageRequest(app);
        // Page 2 matches the handler above, which answers with 3.
        JSONObject body = NetUtils.wrapHead(app).put("page", 2);
        handler.requestQueue.add(new JsonResultRequest(NetUtils.buildApiUrl(funid, handler.getRequestTag(), false),
                NetUtils.wrapRequestBody(body, false), delivered::set, delivered::set));
        // Delivery happens on the queue's threads, so wait until a listener has fired.
        await(() -> delivered.get() != null);
    }
}

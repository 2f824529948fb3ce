package com.lorvaria.quan.business.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.lorvaria.quan.stub.StubServer;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 请求经 NetUtils 组装、BaseRequestHandler/JsonResultRequest 发出，到达 NetProperties 指向的替身服务器 */
@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {
    private StubServer server;
    private final AtomicReference<Object> delivered = new AtomicReference<>();

    /** 业务层自己没有 funid：用一个最小的请求类 */
    static class PageRequest extends BaseRequestHandler {
        PageRequest(Context context) {
            super(context);
        }

        @Override
        protected String getRequestTag() {
            return "quan_main_service";
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        NetProperties.getInstance().setHost(server.start(0));
    }

    @After
    public void tearDown() {
        server.stop();
        NetProperties.getInstance().setHost("");
    }

    @Test
    public void requestReachesServerAtHostAndListenerGetsJson() throws Exception {
        AtomicReference<com.alibaba.fastjson.JSONObject> received = new AtomicReference<>();
        server.on(9001, body -> {
            received.set(body);
            com.alibaba.fastjson.JSONObject response = StubServer.ok();
            response.put("next_page", body.getIntValue("page") + 1);
            return response;
        });
        send(9001);

        assertEquals(3, ((JSONObject) delivered.get()).getInt("next_page"));
        assertEquals("android", received.get().getJSONObject("phead").getString("platform"));
    }

    @Test
    public void serverRefusalGoesToErrorListenerAndNetErrorHandler() throws Exception {
        server.on(9002, body -> StubServer.fail(0, "券已领完"));
        send(9002);

        NetErrorHandler.showError(RuntimeEnvironment.getApplication(), (VolleyError) delivered.get());
        assertEquals("券已领完", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void apiUrlFollowsHostSetting() {
        NetProperties.getInstance().setHost("");
        assertEquals("http://service.example/quan_main_service/common?funid=55",
                NetUtils.buildApiUrl(55, "quan_main_service", false));
        // 调试服务器设置(输入的地址不带末尾斜杠)
        NetProperties.getInstance().setHost("http://10.0.2.2:8080");
        assertEquals("http://10.0.2.2:8080/push_service/common?funid=666",
                NetUtils.buildApiUrl(666, "push_service", true));
        assertEquals("http://10.0.2.2:8080/quan_main_service/common?funid=52",
                NetUtils.getServerUrl(52, "quan_main_service"));
    }

    private void send(int funid) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PageRequest handler = new PageRequest(context);
        JSONObject body = NetUtils.wrapHead(context).put("page", 2);
        handler.requestQueue.add(new JsonResultRequest(NetUtils.buildApiUrl(funid, handler.getRequestTag(), false),
                NetUtils.wrapRequestBody(body, false), delivered::set, delivered::set));
        for (int i = 0; i < 200 && delivered.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(delivered.get() != null);
    }
}

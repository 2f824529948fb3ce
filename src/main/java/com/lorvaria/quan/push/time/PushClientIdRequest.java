/*
 * Sends the push client id update to the backend through a process-wide singleton built on the
 * inherited request queue. getInstance creates the instance on first use, and updateClientId
 * builds a JSON body of common head fields plus gtId and logoutToken and queues it.
 * releaseInstance clears context and queue before dropping the instance, so the next getInstance
 * builds a fresh one.
 */
package com.lorvaria.quan.push.time;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.lorvaria.quan.business.net.BaseRequestHandler;
import com.lorvaria.quan.business.net.JsonResultRequest;
import com.lorvaria.quan.business.net.NetUtils;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushClientIdRequest extends BaseRequestHandler {

    private static PushClientIdRequest instance = null;
    /**
     * Read once at construction; later changes to the global switch do not affect this instance.
     */
    private final boolean debugEnabled = GlobalSwitch.isEnabled();
    private final String tag = getClass().getSimpleName();

    private PushClientIdRequest(Context context) {
        super(context);
    }

    public static synchronized PushClientIdRequest getInstance(Context context) {
        if (null == instance) {
            instance = new PushClientIdRequest(context);
        }
        return instance;
    }

    public void updateClientId(String gtId, String logoutToken, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) throws
            JSONException {
        // The URL is built from a fixed id and the push_service tag, and the same debug flag also
        // goes into body wrapping.
        final String clientIdUrl = NetUtils.buildApiUrl(666, this.getRequestTag(), debugEnabled);
        if (debugEnabled) {
            Logger.t(tag).d("updateClientID-url:" + clientIdUrl);
        }
        JSONObject body = NetUtils.wrapHead(context);
        body.put("gtId", gtId);
        body.put("logoutToken", logoutToken);
        String requestBody = NetUtils.wrapRequestBody(body, debugEnabled);
        final JsonResultRequest request = new JsonResultRequest(clientIdUrl, requestBody, listener, errorListener);
        // Uses a 2500 ms initial timeout and allows up to 3 retries.
        request.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1.0F));
        this.requestQueue.add(request);
    }

    @Override
    protected String getRequestTag() {
        return "push_service";
    }

    public void resetFields() {
        context = null;
        requestQueue = null;
    }

    public static synchronized void releaseInstance() {
        if (null != instance) {
            instance.resetFields();
            instance = null;
        }
    }
}

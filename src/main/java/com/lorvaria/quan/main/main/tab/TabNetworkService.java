/*
 * Builds and queues the tab list request on the inherited request queue. NetUtils builds the URL
 * from the argument 70, the request tag and the debug flag, and wraps a head object taken from the
 * context into the request body; any exception reaches the caller.
 */
package com.lorvaria.quan.main.main.tab;

import android.content.Context;

import com.android.volley.Response;
import com.lorvaria.quan.business.net.BaseRequestHandler;
import com.lorvaria.quan.business.net.JsonResultRequest;
import com.lorvaria.quan.business.net.NetUtils;

import org.json.JSONObject;

public class TabNetworkService extends BaseRequestHandler {
    public TabNetworkService(Context context) {
        super(context);
    }

    /**
     * The same tag is handed to the base handler and is also passed into the URL builder in
     * requestTabs.
     */
    @Override protected String getRequestTag() {
        return "quan_main_service";
    }

    /**
     * Tab列表
     */
    public void requestTabs(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener, boolean isDebug) throws Exception {
        String url = NetUtils.buildApiUrl(70, getRequestTag(), isDebug);
        JSONObject headData = NetUtils.wrapHead(context);
        String requestBody = NetUtils.wrapRequestBody(headData, isDebug);
        JsonResultRequest request = new JsonResultRequest(url, requestBody, callback, errorListener);
        requestQueue.add(request);
    }
}

/*
 * Sends the update request. It builds an API URL from type 4 and this service's tag, wraps a head
 * built from the context into the body, and queues a JsonResultRequest on the requestQueue from
 * BaseRequestHandler.
 */
package com.lorvaria.quan.main.update;

import android.content.Context;

import com.android.volley.Response;
import com.lorvaria.quan.business.net.BaseRequestHandler;
import com.lorvaria.quan.business.net.JsonResultRequest;
import com.lorvaria.quan.business.net.NetUtils;
import com.lorvaria.quan.business.state.GlobalSwitch;

import org.json.JSONObject;

public class StatService extends BaseRequestHandler {
    private static final int STAT_TYPE = 4;

    private final String TAG = getClass().getSimpleName();

    protected StatService(Context context) {
        super(context);
    }

    /**
     * Returns right after queueing; the result arrives only through onSuccess or onError.
     */
    void postStatRequest(Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
        // GlobalSwitch.isEnabled() is read again for the body, so URL and body each take the
        // switch state at call time.
        String url = NetUtils.buildApiUrl(
                STAT_TYPE, getRequestTag(), GlobalSwitch.isEnabled());

        JSONObject head = NetUtils.wrapHead(context);
        JsonResultRequest request = new JsonResultRequest(
                url, NetUtils.wrapRequestBody(head, GlobalSwitch.isEnabled()),
                onSuccess, onError);
        requestQueue.add(request);
    }

    @Override
    protected String getRequestTag() {
        // This tag is also passed into the URL by postStatRequest.
        return "quan_stat_service";
    }

}

/*
 * Builds the two collection HTTP requests and adds them to the inherited Volley request queue.
 * Each derives its URL from a request code, this service tag and the debug flag, and wraps a
 * context-built head into the body. Volley's listeners are passed straight through, so results
 * arrive asynchronously on them. Exceptions from building the body propagate to the caller.
 */
package com.lorvaria.quan.main.collect.request;

import android.content.Context;

import com.android.volley.Response;
import com.lorvaria.quan.business.net.BaseRequestHandler;
import com.lorvaria.quan.business.net.JsonResultRequest;
import com.lorvaria.quan.business.net.NetUtils;
import com.lorvaria.quan.main.collect.constants.CollectConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionRequest extends BaseRequestHandler {

    public CollectionRequest(Context context) {
        super(context);
    }

    @Override
    protected String getRequestTag() {
        // The same tag goes into every URL built here and is passed to buildApiUrl.
        return "quan_main_service";
    }

    public void requestCollections(Response.Listener<JSONObject> successListener,
                                   Response.ErrorListener errorListener,
                                   boolean isDebug) throws Exception {
        String url = NetUtils.buildApiUrl(CollectConstants.RequestCode.LOAD_CODE,
                getRequestTag(),
                isDebug);
        JSONObject head = NetUtils.wrapHead(context);
        requestQueue.add(new JsonResultRequest(
                url,
                NetUtils.wrapRequestBody(head, isDebug),
                successListener,
                errorListener
        ));
    }

    public void requestDeletion(ArrayList<Integer> couponIds,
                                Response.Listener<JSONObject> successListener,
                                Response.ErrorListener errorListener,
                                boolean isDebug) throws Exception {
        String url = NetUtils.buildApiUrl(CollectConstants.RequestCode.DELETE_CODE,
                getRequestTag(),
                isDebug);
        JSONObject head = NetUtils.wrapHead(context);
        // Ids are added to the head before it is wrapped into the body. For example, [12, 15] is
        // sent as coupon_ids: [12,15], and an empty list as [].
        head.put("coupon_ids", new JSONArray(couponIds));
        requestQueue.add(new JsonResultRequest(
                url,
                NetUtils.wrapRequestBody(head, isDebug),
                successListener,
                errorListener
        ));
    }
}

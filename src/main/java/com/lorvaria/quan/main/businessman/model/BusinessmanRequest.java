/*
 * Sends the businessman list request. It builds the API URL from request code 64 and this
 * handler's tag, wraps the header from the context into a request body, and adds a
 * JsonResultRequest to the inherited queue. Results reach the given success and error listeners.
 */
package com.lorvaria.quan.main.businessman.model;

import android.content.Context;

import com.android.volley.Response;
import com.lorvaria.quan.business.net.BaseRequestHandler;
import com.lorvaria.quan.business.net.JsonResultRequest;
import com.lorvaria.quan.business.net.NetUtils;
import com.lorvaria.quan.main.businessman.constants.BusinessmanConstants;

import org.json.JSONObject;

public class BusinessmanRequest extends BaseRequestHandler {
    public BusinessmanRequest(Context context) {
        super(context);
    }

    @Override
    protected String getRequestTag() {
        return "quan_main_service";
    }

    /**
     * Returns as soon as the request is queued, and the listeners are called later. The same debug
     * flag goes to both URL building and body wrapping.
     */
    public void request(Response.Listener<JSONObject> success, Response.ErrorListener error, boolean debug) {
        final String url = NetUtils.buildApiUrl(BusinessmanConstants.RequestCodes.BUSINESSMEN_REQUEST, getRequestTag(), debug);
        JSONObject headJson = NetUtils.wrapHead(context);
        requestQueue.add(new JsonResultRequest(url, NetUtils.wrapRequestBody(headJson, debug), success, error));
    }
}

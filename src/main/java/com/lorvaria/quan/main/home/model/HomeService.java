/*
 * Sends the paged home-data request. It builds the API address from the home service id and this
 * handler's tag, wraps a header object with the page number, and queues a JSON request. Results
 * and errors go to the caller's listeners. Before adding its own request, each call cancels every
 * request still pending in requestQueue.
 */
package com.lorvaria.quan.main.home.model;

import android.content.Context;

import com.android.volley.Response;
import com.lorvaria.quan.business.net.BaseRequestHandler;
import com.lorvaria.quan.business.net.JsonResultRequest;
import com.lorvaria.quan.business.net.NetUtils;
import com.lorvaria.quan.main.home.constants.HomeConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeService extends BaseRequestHandler {

    public HomeService(Context context) {
        super(context);
    }

    @Override
    protected String getRequestTag() {
        // The tag also feeds buildApiUrl in requestPage, so it is part of the request address
        // input.
        return "quan_main_service";
    }

    public void requestPage(int pageNo, Response.Listener<JSONObject> result, Response.ErrorListener error, boolean isTest) {
        // isTest goes to both buildApiUrl and wrapRequestBody.
        String api = NetUtils.buildApiUrl(HomeConstants.ServiceCodes.homeServiceId, getRequestTag(), isTest);
        JSONObject json = NetUtils.wrapHead(context);
        try {
            json.put("page_no", pageNo);
        } catch (JSONException e) {
        }
        JsonResultRequest request = new JsonResultRequest(api, NetUtils.wrapRequestBody(json, isTest),
                result, error);
        // 只留最新的请求: 服务器的Tab替换本地Tab时新的首页重新请求第0页, 旧的回答不再送达
        requestQueue.cancelAll(pending -> true);
        requestQueue.add(request);
    }
}

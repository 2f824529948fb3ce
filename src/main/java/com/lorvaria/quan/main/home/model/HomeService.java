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
        return "quan_main_service";
    }

    public void requestPage(int pageNo, Response.Listener<JSONObject> result, Response.ErrorListener error, boolean isTest) {
        String api = NetUtils.buildApiUrl(HomeConstants.ServiceCodes.homeServiceId, getRequestTag(), isTest);
        JSONObject json = NetUtils.wrapHead(context);
        try {
            json.put("page_no", pageNo);
        } catch (JSONException e) {
        }
        JsonResultRequest request = new JsonResultRequest(api, NetUtils.wrapRequestBody(json, isTest),
                result, error);
        requestQueue.add(request);
    }
}

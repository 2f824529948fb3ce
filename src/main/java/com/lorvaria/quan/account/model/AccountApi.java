/*
 * Builds and queues the account service's network requests: login, SMS code, user-info fetch and
 * user-info update. Each method follows the same path: resolve an endpoint URL from a numeric id,
 * the service tag and the debug flag, start from a common header object built from the context,
 * add its own fields, wrap the body for debug or release mode, then add a JsonResultRequest to the
 * inherited request queue. Results and failures reach the caller only through the Volley listeners
 * it passes in.
 */
package com.lorvaria.quan.account.model;

import android.content.Context;

import com.android.volley.Response;
import com.lorvaria.quan.business.account.model.LoginRequestBean;
import com.lorvaria.quan.business.net.BaseRequestHandler;
import com.lorvaria.quan.business.net.JsonResultRequest;
import com.lorvaria.quan.business.net.NetUtils;

import org.json.JSONObject;

public class AccountApi extends BaseRequestHandler {

    protected AccountApi(Context context) {
        super(context);
    }

    /**
     * Every URL built in this class uses this tag, so all four endpoints resolve against the same
     * service.
     */
    @Override
    protected String getRequestTag() {
        return "quan_main_service";
    }

    /**
     * The login bean's five fields are nested under login_param, and the SMS code goes beside them
     * as scode. A JSONException from put reaches the caller through the throws clause.
     */
    public void requestLogin(LoginRequestBean loginRequestBean, String smscode, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener, boolean debugMode) throws Exception {
        String api = NetUtils.buildApiUrl(46, getRequestTag(), debugMode);
        JSONObject bodyObject = NetUtils.wrapHead(context);
        JSONObject loginParams = new JSONObject();
        loginParams.put("loginType", loginRequestBean.getLoginType());
        loginParams.put("loginName", loginRequestBean.getLoginName());
        loginParams.put("petName", loginRequestBean.getPetName());
        loginParams.put("avatar", loginRequestBean.getAvatar());
        loginParams.put("sex", loginRequestBean.getSex());
        bodyObject.put("login_param", loginParams);
        bodyObject.put("scode", smscode);
        JsonResultRequest request = new JsonResultRequest(api, NetUtils.wrapRequestBody(bodyObject, debugMode), successListener, errorListener);
        requestQueue.add(request);
    }

    /**
     * Sends only the common header plus the phone number as mobnum.
     */
    public void requestSmsCode(String phoneNo, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener, boolean debugMode) throws Exception {
        String api = NetUtils.buildApiUrl(49, getRequestTag(), debugMode);
        JSONObject bodyObject = NetUtils.wrapHead(context);
        bodyObject.put("mobnum", phoneNo);
        JsonResultRequest request = new JsonResultRequest(api, NetUtils.wrapRequestBody(bodyObject, debugMode), successListener, errorListener);
        requestQueue.add(request);
    }

    /**
     * Sends the common header with no extra fields.
     */
    public void requestUserInfo(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener, boolean debugMode) throws Exception {
        String api = NetUtils.buildApiUrl(51, getRequestTag(), debugMode);
        JSONObject bodyObject = NetUtils.wrapHead(context);
        JsonResultRequest request = new JsonResultRequest(api, NetUtils.wrapRequestBody(bodyObject, debugMode), successListener, errorListener);
        requestQueue.add(request);
    }

    /**
     * Same shape as requestLogin for profile edits: the five wrap fields go under user_wrap and
     * the SMS code under scode.
     */
    public void requestUpdateUserInfo(UserInfoWarpBean userInfoWarpBean, String smscode, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener, boolean debugMode) throws Exception {
        String api = NetUtils.buildApiUrl(50, getRequestTag(), debugMode);
        JSONObject bodyObject = NetUtils.wrapHead(context);
        JSONObject userParams = new JSONObject();
        userParams.put("username",userInfoWarpBean.getUsername());
        userParams.put("birthday",userInfoWarpBean.getBirthday());
        userParams.put("sex",userInfoWarpBean.getSex());
        userParams.put("mobnum",userInfoWarpBean.getMobnum());
        userParams.put("avatarupload",userInfoWarpBean.getAvatarupload());
        bodyObject.put("user_wrap", userParams);
        bodyObject.put("scode", smscode);
        JsonResultRequest request = new JsonResultRequest(api, NetUtils.wrapRequestBody(bodyObject, debugMode), successListener, errorListener);
        requestQueue.add(request);
    }
}

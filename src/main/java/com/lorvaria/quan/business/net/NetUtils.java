/*
 * Builds the parts of a request to the app's JSON service. The endpoint URL is made from the base
 * host, a service path and a function id. The body holds a phead object with app and device
 * fields, plus the account token when the user is logged in. Callers start from wrapHead, add
 * their own keys to the returned object, then turn it into the request string with
 * wrapRequestBody.
 */
package com.lorvaria.quan.business.net;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.base.util.AppInfoUtils;
import com.lorvaria.quan.business.AppConstants;
import com.lorvaria.quan.business.account.AccountService;
import com.lorvaria.quan.business.channel.ChannelManager;
import com.lorvaria.quan.business.state.GlobalSwitch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求工具: 接口地址、公共参数(phead)和请求体
 */
public class NetUtils {

    /**
     * 服务器地址: 设置了调试服务器({@link NetProperties})时用它，否则用正式服务器
     */
    public static String getBaseHost(boolean debug) {
        String host = NetProperties.getInstance().getHost();
        // An empty override, which is the default, selects the production server.
        if (TextUtils.isEmpty(host)) {
            return AppConstants.SERVICE_URL;
        }
        // A host without a trailing slash gets one, so buildApiUrl can append the service path
        // directly.
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * 接口地址，例如 http://service.example/quan_main_service/common?funid=55
     */
    public static String buildApiUrl(int funid, String service, boolean debug) {
        // The function id is appended as the only query parameter, after the service path and the
        // fixed "/common" segment.
        return getBaseHost(debug) + service + "/common?funid=" + funid;
    }

    public static String getServerUrl(int funid, String service) {
        // The debug flag comes from GlobalSwitch, which reads the app's DEBUG constant.
        return buildApiUrl(funid, service, GlobalSwitch.isEnabled());
    }

    /**
     * 公共参数 phead
     */
    public static JSONObject buildCommonParams(Context context) {
        JSONObject phead = new JSONObject();
        try {
            phead.put("platform", "android");
            phead.put("pid", AppConstants.PLATFORM_ID);
            phead.put("cversion", AppInfoUtils.getVersionCode(context, context.getPackageName()));
            phead.put("channel", ChannelManager.getChannel(context));
            // The device's ANDROID_ID is sent to the server as phoneid.
            phead.put("phoneid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            phead.put("phone_model", Build.MODEL);
            phead.put("sys_version", Build.VERSION.RELEASE);
            // The account module is found through ARouter by path. If the module is absent or the
            // user is logged out, access_token is left out of phead.
            AccountService accountService = (AccountService) ARouter.getInstance()
                    .build("/account/provider/AccountService").navigation();
            if (accountService != null && accountService.isLoggedIn(context)) {
                phead.put("access_token", accountService.getToken());
            }
        } catch (JSONException e) {
            // The failure is only logged, and the fields put so far are still returned.
            e.printStackTrace();
        }
        return phead;
    }

    /**
     * @return 带有公共参数的请求数据，调用者再放入自己的参数
     */
    public static JSONObject wrapHead(Context context) {
        JSONObject body = new JSONObject();
        try {
            // The body always starts with phead, and callers add their own keys next to it.
            body.put("phead", buildCommonParams(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * @return 发送的请求体
     */
    public static String wrapRequestBody(JSONObject body, boolean debug) {
        return body.toString();
    }
}

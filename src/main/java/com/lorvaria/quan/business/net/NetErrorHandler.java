/*
 * Shows a short Toast for a failed Volley request. Network, timeout, server and parse failures get
 * a fixed hint instead of the error's own message. showErrorIfAny lets event code pass any payload
 * and shows a Toast only for a VolleyError.
 */
package com.lorvaria.quan.business.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 网络错误提示
 */
public class NetErrorHandler {

    public static void showError(Context context, VolleyError error) {
        String message = error.getMessage();
        if (error instanceof NetworkError || error instanceof TimeoutError) {
            message = "网络不给力，请检查网络后重试";
        } else if (error instanceof ServerError || error instanceof ParseError || TextUtils.isEmpty(message)) {
            message = "服务器开小差了，请稍后重试";
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 事件数据是网络错误时才提示
     */
    public static void showErrorIfAny(Context context, Object data) {
        if (data instanceof VolleyError) {
            showError(context, (VolleyError) data);
        }
    }
}

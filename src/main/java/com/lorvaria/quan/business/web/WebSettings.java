/*
 * Static helpers that configure, drive and dispose of WebViews; the WebView helpers return without
 * effect on a null WebView. The offline flag set through setOffline is read only when setupWebView
 * runs, so it changes the cache mode only of WebViews set up afterwards. handleUrl leaves http and
 * https links to the WebView and routes every other scheme elsewhere.
 */
package com.lorvaria.quan.business.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.base.util.IntentUtils;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 网页设置：初始化、执行JS、POST加载、释放、链接处理、离线模式
 */
public class WebSettings {

    private static boolean offline = false;

    /**
     * 初始化网页设置
     */
    public static void setupWebView(Context context, WebView webView, boolean debug) {
        if (webView == null) {
            return;
        }
        android.webkit.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_CACHE_ELSE_NETWORK serves a cached page even when it has expired and goes to the
        // network only when nothing is cached.
        settings.setCacheMode(offline ? android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK : android.webkit.WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging applies to every WebView in the process and needs KITKAT, hence the
            // version check.
            WebView.setWebContentsDebuggingEnabled(debug);
        }
    }

    /**
     * 执行JS，如 "javascript:refresh()"
     */
    public static void loadJavascript(WebView webView, String script) {
        if (webView != null && !TextUtils.isEmpty(script)) {
            webView.loadUrl(script);
        }
    }

    /**
     * 以POST方式加载页面，请求体为 data=<json>
     */
    public static void postUrl(WebView webView, String url, JSONObject data) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // For example, {"a":1} becomes data=%7B%22a%22%3A1%7D, and a null payload is sent as
            // an empty object.
            String body = "data=" + URLEncoder.encode(data != null ? data.toString() : "{}", "UTF-8");
            webView.postUrl(url, body.getBytes("UTF-8"));
        } catch (Exception e) {
            // Any failure is only logged, and the page is not loaded.
            e.printStackTrace();
        }
    }

    /**
     * 释放网页
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // Removing the WebView from its parent before destroy keeps a destroyed view out of the
        // view tree.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * 处理网页中的链接：app链接走路由，其它非http链接交给系统
     *
     * @return true 已处理
     */
    public static boolean handleUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Plain web links return false so the WebView loads them itself.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        if ("lorvaria".equalsIgnoreCase(scheme)) {
            // Links with the app's own scheme go to ARouter with the whole URI, using the activity
            // as context.
            ARouter.getInstance().build(uri).navigation(activity);
        } else {
            // Other schemes go to IntentUtils.openUrl, including a string with no scheme, whose
            // getScheme is null.
            IntentUtils.openUrl(activity, url);
        }
        return true;
    }

    /**
     * 离线模式：之后初始化的网页优先使用缓存
     */
    public static void setOffline(boolean isOffline) {
        offline = isOffline;
    }
}

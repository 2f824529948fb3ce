/*
 * Exposes close, reload, setTitle and stopRefresh to page JavaScript. Each call posts a
 * WebCallbackTask with an action code and optional text to a main-looper Handler, since bridge
 * calls do not arrive on the UI thread. destory drops pending tasks and clears the callback when
 * the page goes away.
 */
package com.lorvaria.quan.business.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * JS代理：页面通过 dsbridge 调用，在主线程回调网页页面
 */
public class BaseWebInterface {

    /**
     * Package-private so WebCallbackTask in this package can read it; destory sets it to null.
     */
    WebActivityCallback callback;
    private Handler handler = new Handler(Looper.getMainLooper());

    public BaseWebInterface(Context context, WebView webView, WebActivityCallback callback) {
        this.callback = callback;
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void close(JSONObject args) {
        handler.post(new WebCallbackTask(this, WebCallbackTask.CLOSE, null));
    }

    /**
     * 重新加载页面
     */
    @JavascriptInterface
    public void reload(JSONObject args) {
        handler.post(new WebCallbackTask(this, WebCallbackTask.RELOAD, null));
    }

    /**
     * 设置标题：{"title": "..."}
     */
    @JavascriptInterface
    public void setTitle(JSONObject args) {
        // A missing title key gives an empty string.
        handler.post(new WebCallbackTask(this, WebCallbackTask.TITLE, args.optString("title")));
    }

    /**
     * 页面刷新完成，收起下拉刷新
     */
    @JavascriptInterface
    public void stopRefresh(JSONObject args) {
        handler.post(new WebCallbackTask(this, WebCallbackTask.STOP_REFRESH, null));
    }

    public void destory() {
        // A null token removes every pending task and message on this handler.
        handler.removeCallbacksAndMessages(null);
        callback = null;
    }
}

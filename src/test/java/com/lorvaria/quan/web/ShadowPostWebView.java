/*
 * Shadows WebView for tests that declare it, keeping the URL and body of the latest postUrl call
 * in public fields that each call overwrites.
 */
package com.lorvaria.quan.web;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric 的 WebView 不记录 postUrl: 记下最后一次 POST 的地址和请求体 */
@Implements(WebView.class)
public class ShadowPostWebView extends ShadowWebView {
    public String postedUrl;
    public String postedBody;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        postedBody = new String(postData);
    }
}

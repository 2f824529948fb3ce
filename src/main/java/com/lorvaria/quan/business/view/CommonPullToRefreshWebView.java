/*
 * SwipeToLoadLayout subclass that caches its DWebView child, found by id once XML inflation
 * finishes, and exposes it as a plain WebView. stopRefreshing ends refreshing through
 * setRefreshing(false).
 */
package com.lorvaria.quan.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorvaria.quan.business.BusinessResources;

import wendu.dsbridge.DWebView;

public class CommonPullToRefreshWebView extends SwipeToLoadLayout {
    private DWebView webView;

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findWebView();
    }

    private void findWebView() {
        // The cast throws ClassCastException if the view with this id is not a DWebView, and a
        // missing id leaves the field null.
        webView = (DWebView) findViewById(BusinessResources.IdRes.refresh_web_view);
    }

    public WebView getWebView() {
        return webView;
    }

    public void stopRefreshing() {
        setRefreshing(false);
    }
}

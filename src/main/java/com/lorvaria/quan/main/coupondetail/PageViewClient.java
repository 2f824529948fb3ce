/*
 * WebViewClient for the coupon detail page. After a page finishes, it asks the page for its data
 * over the bridge. It keeps navigation inside this WebView unless WebSettings.handleUrl takes the
 * URL, and it flags load errors so ProgressChromeClient shows the error view at 100% progress.
 */
package com.lorvaria.quan.main.coupondetail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvaria.quan.business.web.WebSettings;
import com.orhanobut.logger.Logger;

class PageViewClient extends WebViewClient {

    final CouponDetailActivity activity;

    PageViewClient(CouponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after each finished load, so the bottom bar and share action are refreshed for
        // every page loaded here.
        activity.webView.callHandler("getDataFromH5", null, new DetailValueCallback(this));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!WebSettings.handleUrl(activity, url)) {
            // Both flags are reset first so that an earlier failure or completed load does not
            // carry over into the new load.
            activity.pageLoaded = false;
            activity.loadError = false;
            view.loadUrl(url);
        }
        // Returning true stops the WebView from loading on its own; loading only happens through
        // the loadUrl call above.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (activity.isDebug) {
            Logger.t(activity.logTag).d("onReceivedError=");
        }
        activity.loadError = true;
    }



}

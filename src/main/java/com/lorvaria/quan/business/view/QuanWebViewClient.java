/*
 * Page client for QuanWebView. When the view sits in an Activity, WebSettings.handleUrl decides
 * whether a navigation is intercepted. After each page load it clears the history if the owner
 * asked for that, then tells the listener to update the action bar.
 */
package com.lorvaria.quan.business.view;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvaria.quan.business.web.WebSettings;

class QuanWebViewClient extends WebViewClient {
    final QuanWebView quanWebView;

    QuanWebViewClient(QuanWebView quanWebView) {
        this.quanWebView = quanWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Outside an Activity context nothing is intercepted, and the WebView loads the URL
        // itself.
        return quanWebView.getContext() instanceof Activity && WebSettings.handleUrl((Activity) quanWebView.getContext(), url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (quanWebView.clearHistoryPending) {
            quanWebView.clearHistoryPending = false;
            view.clearHistory();
        }
        if (quanWebView.fileChooserListener != null) {
            quanWebView.fileChooserListener.updateActionBar();
        }
    }
}

/*
 * Records load errors for the dialog web view activity and routes link clicks. A url that
 * WebSettings.handleUrl does not take is loaded in the same view with fresh load flags. Returning
 * true always keeps the web view from handling the url itself.
 */
package com.lorvaria.quan.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvaria.quan.business.web.WebSettings;
import com.orhanobut.logger.Logger;

class DialogWebViewClient extends WebViewClient {
	final CommonDialogWebViewActivity activity;

	DialogWebViewClient(CommonDialogWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (activity.debugMode) {
			Logger.t(activity.tag).d("onReceivedError=");
		}
		activity.loadFailed = true;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!WebSettings.handleUrl(activity, url)) {
			activity.pageLoaded = false;
			activity.loadFailed = false;
			view.loadUrl(url);
		}
		return true;
	}
}

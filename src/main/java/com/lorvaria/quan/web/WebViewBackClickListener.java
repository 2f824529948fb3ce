/*
 * Steps back in the web view's history when it can and updates the close button, otherwise
 * finishes the activity; with no web view it does nothing.
 */
package com.lorvaria.quan.web;

import android.view.View;

class WebViewBackClickListener implements View.OnClickListener {
	final CommonWebViewActivity activity;

	WebViewBackClickListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView != null) {
			if (activity.webView.canGoBack()) {
				activity.webView.goBack();
				activity.updateCloseButtonVisibility();
			} else {
				activity.finish();
			}
		}
	}
}

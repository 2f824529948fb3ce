/*
 * Retry handler for the dialog web view activity. When the web view and JS interface still exist,
 * it clears loadFailed, swaps the error view for the loading view, re-arms the timeout so only one
 * is pending, and reloads.
 */
package com.lorvaria.quan.web;

import android.view.View;

class DialogRetryClickListener implements View.OnClickListener {
	final CommonDialogWebViewActivity activity;

	DialogRetryClickListener(CommonDialogWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.webView != null && activity.jsInterface != null) {
			activity.loadFailed = false;
			activity.showLoading();
			activity.hideErrorView();
			activity.hideWebView();
			if (activity.handler != null && activity.timeoutRunnable != null) {
				activity.handler.removeCallbacks(activity.timeoutRunnable);
				activity.handler.postDelayed(activity.timeoutRunnable, activity.timeoutMillis);
			}
			activity.loadPage();
		}
	}
}

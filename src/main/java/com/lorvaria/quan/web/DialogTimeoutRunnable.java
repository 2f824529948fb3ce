/*
 * Fires when a dialog page has not finished in time. It shows the error view and sets
 * retryPending, so the next full-progress report does not replace it.
 */
package com.lorvaria.quan.web;

import com.orhanobut.logger.Logger;

class DialogTimeoutRunnable implements Runnable {
	final CommonDialogWebViewActivity activity;

	DialogTimeoutRunnable(CommonDialogWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.debugMode) {
			Logger.t(activity.tag).d("timeoutRunnable 超时");
		}
		activity.retryPending = true;
		activity.loadFailed = true;
		activity.hideWebView();
		activity.hideLoading();
		activity.showErrorView();
	}
}

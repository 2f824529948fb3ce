/*
 * When run, marks the current load as failed and swaps the web view for the error view;
 * CommonChromeClient removes it from uiHandler once progress reaches 100.
 */
package com.lorvaria.quan.web;

import com.orhanobut.logger.Logger;

class TimeoutRunnable implements Runnable {
	final CommonWebViewActivity activity;

	TimeoutRunnable(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.debugEnabled) {
			Logger.t(activity.tag).d("timeoutRunnable 超时");
		}
		activity.loadFailed = true;
		activity.hideWebView();
		activity.onPageFinish();
		activity.showErrorView();
	}
}

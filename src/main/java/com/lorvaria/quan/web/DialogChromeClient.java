/*
 * Feeds page progress into CommonDialogWebViewActivity's load state. Below 100 it marks the load
 * failed when no network is available. At 100 it shows the close button, makes the mask background
 * fully opaque, and settles the outcome: the page on success, or the error view with loadFailed
 * reset for the next try. It then cancels the pending timeout.
 */
package com.lorvaria.quan.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorvaria.quan.base.util.NetworkUtils;
import com.orhanobut.logger.Logger;

class DialogChromeClient extends WebChromeClient {
	final CommonDialogWebViewActivity activity;

	DialogChromeClient(CommonDialogWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (activity.debugMode) {
			Logger.t(activity.tag).d("onProgressChanged :" + newProgress);
		}
		if (newProgress >= 100) {
			activity.closeButton.setVisibility(View.VISIBLE);
			activity.maskView.getBackground().setAlpha(255);
			// A timeout already showed the error view, so this completion only clears the flag.
			if (activity.retryPending) {
				activity.retryPending = false;
			} else {
				if (!activity.loadFailed) {
					activity.pageLoaded = true;
					activity.hideLoading();
					activity.hideErrorView();
					activity.showWebView();
				} else {
					activity.showErrorView();
					activity.hideLoading();
					activity.hideWebView();
					activity.loadFailed = false;
				}
				if (activity.handler != null && activity.timeoutRunnable != null) {
					activity.handler.removeCallbacks(activity.timeoutRunnable);
				}
			}
		} else {
			if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
				activity.loadFailed = true;
			}
		}
	}
}

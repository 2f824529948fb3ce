/*
 * Turns WebView progress into the activity's page state: at 100% it shows either the page or the
 * error view, depending on loadFailed, and cancels the load timeout; it also forwards titles and
 * file chooser requests. CommonWebViewClient and TimeoutRunnable also set loadFailed.
 */
package com.lorvaria.quan.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorvaria.quan.base.util.NetworkUtils;
import com.lorvaria.quan.business.web.chooser.FileChooserCallback;
import com.orhanobut.logger.Logger;

class CommonChromeClient extends WebChromeClient {
	final CommonWebViewActivity activity;
	final FileChooserCallback chooserCallback;

	CommonChromeClient(CommonWebViewActivity activity, FileChooserCallback chooserCallback) {
		this.activity = activity;
		this.chooserCallback = chooserCallback;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (activity.debugEnabled) {
			Logger.t(activity.tag).d("onProgressChanged :" + newProgress);
		}
		activity.updateProgress(newProgress);
		if (newProgress >= 100) {
			if (!activity.loadFailed) {
				activity.pageLoaded = true;
				activity.onPageFinish();
				activity.hideErrorView();
				if (!activity.showTitle || activity.showToolbar) {
					activity.hideActionBar();
				}
				activity.showWebView();
				if (activity.injectCss) {
					activity.injectStylesheet();
				}
			} else {
				activity.showErrorView();
				activity.onPageFinish();
				activity.hideWebView();
			}
			// A finished load, good or failed, cancels the pending timeout so it cannot mark this
			// page failed later.
			if (activity.uiHandler != null && activity.timeoutRunnable != null) {
				activity.uiHandler.removeCallbacks(activity.timeoutRunnable);
			}
		} else if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
			activity.loadFailed = true;
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.onTitleReceived(title);
	}

	// Android 4.1
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		chooserCallback.showFileChooser(uploadMsg, acceptType);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		chooserCallback.showFileChooser(filePathCallback);
		// Returning true tells the WebView that a result will come, so filePathCallback must later
		// receive a value, null if the user cancels.
		return true;
	}
}

/*
 * Passes each download that the WebView starts to DownloadHelper, naming the file with
 * URLUtil.guessFileName from the URL, Content-Disposition and MIME type; userAgent and
 * contentLength are not used.
 */
package com.lorvaria.quan.web;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.lorvaria.quan.business.download.DownloadHelper;

class DownloadClickListener implements DownloadListener {
	final CommonWebViewActivity activity;

	DownloadClickListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		DownloadHelper.getInstance(activity.getApplicationContext()).enqueueDownload(URLUtil.guessFileName(url, contentDisposition, mimetype), url, null, true);
	}
}

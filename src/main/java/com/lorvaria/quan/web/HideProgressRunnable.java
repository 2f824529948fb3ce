/*
 * Runnable that hides the web activity's progress bar through ViewUtils, so the hide can be posted
 * to run later.
 */
package com.lorvaria.quan.web;

import com.lorvaria.quan.business.view.ViewUtils;

class HideProgressRunnable implements Runnable {
	final CommonWebViewActivity activity;

	HideProgressRunnable(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ViewUtils.hide(activity.progressBar);
	}
}

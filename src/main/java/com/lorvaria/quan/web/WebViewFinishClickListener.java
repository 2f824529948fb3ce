/*
 * Click listener that finishes the web activity it holds on every tap of the bound view.
 */
package com.lorvaria.quan.web;

import android.view.View;

class WebViewFinishClickListener implements View.OnClickListener {
	final CommonWebViewActivity activity;

	WebViewFinishClickListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

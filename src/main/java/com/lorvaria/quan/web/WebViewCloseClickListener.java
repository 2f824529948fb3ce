/*
 * Click listener that closes the web activity by finishing it whenever the bound view is tapped.
 */
package com.lorvaria.quan.web;

import android.view.View;

class WebViewCloseClickListener implements View.OnClickListener {
	final CommonWebViewActivity activity;

	WebViewCloseClickListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

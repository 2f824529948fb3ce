/*
 * Click listener that reloads the page by calling the activity's loadPage each time the bound view
 * is tapped.
 */
package com.lorvaria.quan.web;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {
	final CommonWebViewActivity activity;

	ErrorRetryClickListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadPage();
	}
}

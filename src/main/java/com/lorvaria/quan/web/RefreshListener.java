/*
 * Swipe-to-refresh listener that asks the web activity to refresh its page whenever the layout
 * reports a refresh.
 */
package com.lorvaria.quan.web;

class RefreshListener implements com.aspsine.swipetoloadlayout.OnRefreshListener {
	final CommonWebViewActivity activity;

	RefreshListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshPage();
	}
}

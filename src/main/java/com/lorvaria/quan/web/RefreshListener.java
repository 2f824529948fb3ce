package com.lorvaria.quan.web;

class RefreshListener implements com.aspsine.swipetoloadlayout.c {
	final CommonWebViewActivity activity;

	RefreshListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void o_() {
		activity.refreshPage();
	}
}

package com.lorvaria.quan.main.coupon;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {

	final CouponListFragment fragment;

	RetryClickListener2(CouponListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (null != fragment.loader) {
			fragment.loader.a(fragment.tagId, null, 0, fragment.tagName);
		}
	}
}

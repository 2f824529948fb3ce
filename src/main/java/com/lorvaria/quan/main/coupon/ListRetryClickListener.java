/*
 * Retry click handler that repeats the fragment's tag coupon load with its tagId and tagName, and
 * skips it when the fragment has no loader.
 */
package com.lorvaria.quan.main.coupon;

import android.view.View;

class ListRetryClickListener implements View.OnClickListener {

	final CouponListFragment fragment;

	ListRetryClickListener(CouponListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (null != fragment.loader) {
			fragment.loader.loadTagCoupons(fragment.tagId, null, 0, fragment.tagName);
		}
	}
}

/*
 * Restarts the coupon list from page zero on pull-to-refresh, or just ends the refresh indicator
 * when there is no loader or a load is running.
 */
package com.lorvaria.quan.main.coupon;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

class CouponRefreshListener implements OnRefreshListener
{
	final CouponListFragment fragment;

	CouponRefreshListener(CouponListFragment fragment) { this.fragment = fragment; }

	@Override
	public void onRefresh() {
		if (null != fragment.loader && false == fragment.loading) {
			// Reset before the call so the request fetches the first page of the fragment's tag.
			fragment.pageNo = 0;
			fragment.loader.loadTagCoupons(fragment.tagId, null, fragment.pageNo, fragment.tagName);
		} else {
			fragment.stopRefresh();
		}
	}
}

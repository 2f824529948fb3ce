/*
 * Scrolls the fragment's coupon list back to its top when the bound view is clicked.
 */
package com.lorvaria.quan.main.coupon;

import android.view.View;

class CouponScrollClickListener implements View.OnClickListener
{
	final CouponListFragment fragment;

	CouponScrollClickListener(CouponListFragment fragment) { this.fragment = fragment; }

	@Override
	public void onClick(View v) {
		if ( null != fragment.recyclerView && null != fragment.couponAdapter ) {
			// Jumps to item count / 6 first (item 20 of 120), so the smooth scroll to 0 animates
			// over a short distance.
			fragment.recyclerView.scrollToPosition(fragment.couponAdapter.getItemCount() / 6);
			fragment.recyclerView.smoothScrollToPosition(0);
		}
	}
}

/*
 * Forwards a tab view's click to the tab adapter's listener with that tab's id and name, and does
 * nothing when no listener is set.
 */
package com.lorvaria.quan.main.coupon.adapter;

import android.view.View;

import com.lorvaria.quan.main.coupon.data.CouponTabBean;

class TabClickListener implements View.OnClickListener {

	final CouponTabAdapter adapter;
	final CouponTabBean tab;

	TabClickListener(CouponTabAdapter adapter, CouponTabBean tab) {
		this.adapter = adapter;
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		if (null != adapter.listener) {
			adapter.listener.onTabClick(tab.getTagid(), tab.getTag_name());
		}
	}
}

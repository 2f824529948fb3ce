/*
 * Navigates to the route held in a coupon's action string when that coupon's view is clicked.
 */
package com.lorvaria.quan.main.coupon.adapter;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.main.coupon.data.CouponBean;

class CouponActionClickListener implements View.OnClickListener {

	final CouponListAdapter adapter;
	final CouponBean coupon;

	CouponActionClickListener(CouponListAdapter adapter, CouponBean coupon) {
		this.adapter = adapter;
		this.coupon = coupon;
	}

	@Override
	public void onClick(View v) {
		// The action string is parsed into a Uri, and ARouter resolves the destination from that
		// Uri.
		ARouter.getInstance().build(Uri.parse(coupon.getAction())).navigation();
	}
}

/*
 * Handles a tap on a coupon by parsing its action string as a Uri and navigating to that route
 * through ARouter.
 */
package com.lorvaria.quan.main.home.view;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.main.coupon.data.CouponBean;

class CouponClickListener implements View.OnClickListener
{
	final CouponViewHolder owner;
	final CouponBean coupon;
	
	CouponClickListener(CouponViewHolder ownerIn, CouponBean couponIn)
	{
		this.owner = ownerIn;
		this.coupon = couponIn;
	}
	
	@Override
	public void onClick(View v)
	{
		// Any exception from parsing or routing is caught here, so the tap then has no effect.
		try
		{
			ARouter.getInstance().build(Uri.parse(coupon.getAction())).navigation();
		}
		catch (Exception e)
		{
		}
	}
}

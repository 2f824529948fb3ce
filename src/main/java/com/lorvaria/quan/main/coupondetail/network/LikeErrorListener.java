/*
 * Turns a failed Volley like request into a TYPE_LIKE_ERROR event on the default EventBus. The
 * event carries the like flag and the coupon id, so subscribers know which coupon and which action
 * failed.
 */
package com.lorvaria.quan.main.coupondetail.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;

import com.lorvaria.quan.main.coupondetail.NetResultEvent;

class LikeErrorListener implements Response.ErrorListener
{
	final CouponDetailModel model;
	final int couponId;
	final boolean isLike;

	LikeErrorListener(CouponDetailModel model, int couponId, boolean isLike)
	{
		this.model = model;
		this.couponId = couponId;
		this.isLike = isLike;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_LIKE_ERROR, Boolean.valueOf(isLike), couponId));
	}
}

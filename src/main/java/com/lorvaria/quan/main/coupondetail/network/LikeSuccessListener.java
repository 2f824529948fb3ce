/*
 * Turns a successful Volley like response into a TYPE_LIKE_SUCCESS event on the default EventBus.
 * The event carries only the like flag with no coupon id, and the JSON body is not read.
 */
package com.lorvaria.quan.main.coupondetail.network;

import com.android.volley.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.lorvaria.quan.main.coupondetail.NetResultEvent;

class LikeSuccessListener implements Response.Listener<JSONObject>
{
	final CouponDetailModel model;
	final boolean isLike;

	LikeSuccessListener(CouponDetailModel model, boolean isLike)
	{
		this.model = model;
		this.isLike = isLike;
	}

	@Override
	public void onResponse(JSONObject response)
	{
		EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_LIKE_SUCCESS, Boolean.valueOf(isLike)));
	}
}

/*
 * Turns a successful Volley collect response into a TYPE_COLLECT_SUCCESS event on the default
 * EventBus. The JSON body is not read: the event carries only the collect flag and the coupon id
 * given at construction.
 */
package com.lorvaria.quan.main.coupondetail.network;

import com.android.volley.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.lorvaria.quan.main.coupondetail.NetResultEvent;

class CollectSuccessListener implements Response.Listener<JSONObject>
{
	final CouponDetailModel model;
	final int couponId;
	final boolean isCollect;

	CollectSuccessListener(CouponDetailModel model, int couponId, boolean isCollect)
	{
		this.model = model;
		this.couponId = couponId;
		this.isCollect = isCollect;
	}

	@Override
	public void onResponse(JSONObject response)
	{
		EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_COLLECT_SUCCESS, Boolean.valueOf(isCollect), couponId));
	}
}

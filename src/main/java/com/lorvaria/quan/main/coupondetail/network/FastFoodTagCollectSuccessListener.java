/*
 * Tag-scoped counterpart of the fast-food collect success path. It posts TYPE_TAG_COLLECT_SUCCESS
 * with the bean and the tag id given at construction on the default EventBus, does not read the
 * JSON response, and leaves the bean unchanged.
 */
package com.lorvaria.quan.main.coupondetail.network;

import com.android.volley.Response;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.lorvaria.quan.main.coupondetail.NetResultEvent;

class FastFoodTagCollectSuccessListener implements Response.Listener<JSONObject>
{
	final CouponDetailModel model;
	final FastFoodCouponBean bean;
	final int tagId;

	FastFoodTagCollectSuccessListener(CouponDetailModel model, FastFoodCouponBean bean, int tagId)
	{
		this.model = model;
		this.bean = bean;
		this.tagId = tagId;
	}

	@Override
	public void onResponse(JSONObject response)
	{
		EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_TAG_COLLECT_SUCCESS, bean, tagId));
	}
}

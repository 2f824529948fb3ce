/*
 * Handles a successful fast-food collect response by posting TYPE_FAST_FOOD_COLLECT_SUCCESS, with
 * the bean given at construction left as it is, on the default EventBus. The JSON response is not
 * read, so success only means Volley delivered a response.
 */
package com.lorvaria.quan.main.coupondetail.network;

import com.android.volley.Response;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.lorvaria.quan.main.coupondetail.NetResultEvent;

class FastFoodCollectSuccessListener implements Response.Listener<JSONObject>
{
	final CouponDetailModel model;
	final FastFoodCouponBean bean;

	FastFoodCollectSuccessListener(CouponDetailModel model, FastFoodCouponBean bean)
	{
		this.model = model;
		this.bean = bean;
	}

	@Override
	public void onResponse(JSONObject response)
	{
		EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_FAST_FOOD_COLLECT_SUCCESS, bean));
	}
}

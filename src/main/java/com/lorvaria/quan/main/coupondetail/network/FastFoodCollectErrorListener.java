/*
 * Handles a failed fast-food collect request by flipping the bean's is_collected flag and then
 * posting TYPE_FAST_FOOD_COLLECT_ERROR with that same bean on the default EventBus.
 */
package com.lorvaria.quan.main.coupondetail.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponBean;

import org.greenrobot.eventbus.EventBus;

import com.lorvaria.quan.main.coupondetail.NetResultEvent;

class FastFoodCollectErrorListener implements Response.ErrorListener
{
	final CouponDetailModel model;
	final FastFoodCouponBean bean;

	FastFoodCollectErrorListener(CouponDetailModel model, FastFoodCouponBean bean)
	{
		this.model = model;
		this.bean = bean;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		// 1 becomes 0 and any other value becomes 1, so 0 and 2 both end as 1. The bean is changed
		// in place before the event is posted.
		bean.setIs_collected(bean.getIs_collected() == 1 ? 0 : 1);
		EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_FAST_FOOD_COLLECT_ERROR, bean));
	}
}

package com.lorvaria.quan.main.coupondetail.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponBean;

import org.greenrobot.eventbus.EventBus;

import com.lorvaria.quan.main.coupondetail.NetResultEvent;

class FastFoodPositionErrorListener implements Response.ErrorListener
{
	final CouponDetailModel model;
	final FastFoodCouponBean bean;
	final int position;

	FastFoodPositionErrorListener(CouponDetailModel model, FastFoodCouponBean bean, int position)
	{
		this.model = model;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		bean.setIs_collected(bean.getIs_collected() == 1 ? 0 : 1);
		EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_TAG_COLLECT_ERROR, bean, position));
	}
}

/*
 * Tag-scoped counterpart of the fast-food collect error path. It flips the bean's is_collected
 * flag, then posts TYPE_TAG_COLLECT_ERROR with the bean and the tag id on the default EventBus, so
 * subscribers can update only that tag's list.
 */
package com.lorvaria.quan.main.coupondetail.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponBean;

import org.greenrobot.eventbus.EventBus;

import com.lorvaria.quan.main.coupondetail.NetResultEvent;

class FastFoodTagCollectErrorListener implements Response.ErrorListener
{
	final CouponDetailModel model;
	final FastFoodCouponBean bean;
	final int tagId;

	FastFoodTagCollectErrorListener(CouponDetailModel model, FastFoodCouponBean bean, int tagId)
	{
		this.model = model;
		this.bean = bean;
		this.tagId = tagId;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		// 1 becomes 0 and any other value becomes 1, changing the shared bean in place.
		bean.setIs_collected(bean.getIs_collected() == 1 ? 0 : 1);
		EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_TAG_COLLECT_ERROR, bean, tagId));
	}
}

/*
 * Turns a failed Volley collect request into a TYPE_COLLECT_ERROR event on the default EventBus.
 * The event carries the collect flag given at construction, so subscribers can tell a failed
 * collect from a failed uncollect.
 */
package com.lorvaria.quan.main.coupondetail.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;

import com.lorvaria.quan.main.coupondetail.NetResultEvent;

class CollectErrorListener implements Response.ErrorListener
{
	final CouponDetailModel model;
	final boolean isCollect;

	CollectErrorListener(CouponDetailModel model, boolean isCollect)
	{
		this.model = model;
		this.isCollect = isCollect;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_COLLECT_ERROR, Boolean.valueOf(isCollect)));
	}
}

/*
 * Sends collect and like actions for a coupon as Volley JSON requests. Each method reads the
 * global switch once, builds the URL from a request code and the request tag, and starts the body
 * from the shared head. It then adds the coupon id and a 1/0 flag, wraps the body with the same
 * switch value and queues the request. Results reach the caller only through the given listeners.
 */
package com.lorvaria.quan.main.coupondetail.network;

import android.content.Context;

import com.android.volley.Response;
import com.lorvaria.quan.business.net.BaseRequestHandler;
import com.lorvaria.quan.business.net.JsonResultRequest;
import com.lorvaria.quan.business.net.NetUtils;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.main.coupondetail.constants.CouponConstants;

import org.json.JSONObject;

public class CouponDetailApi extends BaseRequestHandler
{
	/**
	 * Protected, so only this package or subclasses can create it.
	 */
	protected CouponDetailApi(Context context)
	{
		super(context);
	}

	@Override
	protected String getRequestTag()
	{
		return "quan_main_service";
	}

	/**
	 * 收藏
	 */
	public void requestCollect(int couponId, boolean isCollect, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception
	{
		boolean debugEnabled = GlobalSwitch.isEnabled();
		String url = NetUtils.buildApiUrl(CouponConstants.RequestCodes.collectRequestCode, getRequestTag(), debugEnabled);

		JSONObject body = NetUtils.wrapHead(context);

		// JSONObject.put throws JSONException, one reason the method declares Exception.
		body.put("couponid", couponId);
		// The boolean is sent as a number: true gives is_collect 1, false gives 0.
		body.put("is_collect", isCollect ? 1 : 0);

		JsonResultRequest request = new JsonResultRequest(
				url,
				NetUtils.wrapRequestBody(body, debugEnabled),
				listener,
				errorListener
		);
		requestQueue.add(request);
	}

	/**
	 * 点赞
	 */
	public void requestLike(int couponId, boolean isLike, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception
	{
		boolean debugEnabled = GlobalSwitch.isEnabled();
		String url = NetUtils.buildApiUrl(CouponConstants.RequestCodes.likeRequestCode, getRequestTag(), debugEnabled);

		JSONObject body = NetUtils.wrapHead(context);

		body.put("couponid", couponId);
		// Same encoding as requestCollect: true gives is_like 1.
		body.put("is_like", isLike ? 1 : 0);

		JsonResultRequest request = new JsonResultRequest(
				url,
				NetUtils.wrapRequestBody(body, debugEnabled),
				listener,
				errorListener
		);
		requestQueue.add(request);
	}
}

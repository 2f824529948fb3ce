/*
 * Holds one coupon detail payload, its bottom bar bean and a share action string, as a
 * Serializable object with plain getters and setters.
 */
package com.lorvaria.quan.main.coupondetail.data;

import java.io.Serializable;

public class CouponDetailBean implements Serializable
{
	/**
	 * Kept Serializable, as a non-transient field of a Serializable class must be.
	 */
	private CouponDetailBottomBean bottom_obj;
	private String share_action;

	public CouponDetailBottomBean getBottom_obj()
	{
		return bottom_obj;
	}

	public void setBottom_obj(CouponDetailBottomBean bottom_obj)
	{
		this.bottom_obj = bottom_obj;
	}

	public String getShare_action()
	{
		return share_action;
	}

	public void setShare_action(String share_action)
	{
		this.share_action = share_action;
	}
}

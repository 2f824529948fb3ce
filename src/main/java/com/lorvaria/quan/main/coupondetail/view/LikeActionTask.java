/*
 * Background task that stores the like state: it marks the coupon as liked when presenter.liked is
 * true and unmarks it otherwise, reading the flag only when it runs.
 */
package com.lorvaria.quan.main.coupondetail.view;

import com.lorvaria.quan.main.coupondetail.network.CouponDetailModel;

/**
 * 按当前状态添加或移除喜欢的数据
 */
class LikeActionTask implements Runnable
{
	final LikeClickListener owner;
	
	LikeActionTask(LikeClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		if (owner.presenter.liked) {
			CouponDetailModel.getInstance(owner.presenter.activity).markLiked(owner.presenter.couponId);
		}
		else {
			CouponDetailModel.getInstance(owner.presenter.activity).unmarkLiked(owner.presenter.couponId);
		}
	}
}

/*
 * Runnable that reads from the model whether the coupon is liked and stores the answer in
 * presenter.liked; it redraws nothing.
 */
package com.lorvaria.quan.main.coupondetail.view;

import com.lorvaria.quan.main.coupondetail.network.CouponDetailModel;

/**
 * 加载喜欢状态
 */
class LikeStateLoader implements Runnable
{
	final CouponDetailBottomPresenter presenter;
	
	LikeStateLoader(CouponDetailBottomPresenter presenter)
	{
		this.presenter = presenter;
	}
	
	@Override
	public void run()
	{
		presenter.liked = CouponDetailModel.getInstance(presenter.activity).isLiked(presenter.couponId);
	}
}

/*
 * Like button click handler: it sends the inverted like state to the model, calls toggleLike, then
 * runs LikeActionTask in the background.
 */
package com.lorvaria.quan.main.coupondetail.view;

import android.view.View;

import com.lorvaria.quan.base.thread.TaskExecutor;
import com.lorvaria.quan.main.coupondetail.network.CouponDetailModel;

/**
 * 喜欢按钮的点击逻辑
 */
class LikeClickListener implements View.OnClickListener
{
	final CouponDetailBottomPresenter presenter;
	
	LikeClickListener(CouponDetailBottomPresenter presenter)
	{
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(View v)
	{
		CouponDetailModel.getInstance(presenter.bottomView.getContext()).likeCoupon(presenter.couponId,
				!presenter.liked);
		// toggleLike runs before the task is queued, so the task reads presenter.liked as this
		// call left it.
		presenter.toggleLike(true);
		TaskExecutor.runInBackground(new LikeActionTask(this));
	}
}

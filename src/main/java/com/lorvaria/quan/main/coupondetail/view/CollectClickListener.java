/*
 * Click handler that asks the model to set the coupon's collected state to the opposite of the
 * presenter's current collected flag.
 */
package com.lorvaria.quan.main.coupondetail.view;

import android.view.View;

import com.lorvaria.quan.main.coupondetail.network.CouponDetailModel;

class CollectClickListener implements View.OnClickListener
{
	final CouponDetailBottomPresenter presenter;
	
	CollectClickListener(CouponDetailBottomPresenter presenter)
	{
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the model request is made here; this listener changes neither presenter.collected
		// nor the view.
		CouponDetailModel.getInstance(presenter.bottomView.getContext()).collectCoupon(presenter.couponId, !presenter.collected);
	}
}

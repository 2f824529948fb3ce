/*
 * Click handler that forwards each click, whatever view was clicked, to the presenter's
 * performAction method.
 */
package com.lorvaria.quan.main.coupondetail.view;

import android.view.View;

/**
 * 执行操作的点击事件
 */
class ActionClickListener implements View.OnClickListener
{
	final CouponDetailBottomPresenter presenter;
	
	ActionClickListener(CouponDetailBottomPresenter presenter)
	{
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(View v)
	{
		presenter.performAction();
	}
}

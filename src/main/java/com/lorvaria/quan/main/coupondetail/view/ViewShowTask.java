/*
 * Runnable that makes the presenter's bottom view visible through ViewUtils.show when it runs.
 */
package com.lorvaria.quan.main.coupondetail.view;

import com.lorvaria.quan.business.view.ViewUtils;

/**
 * 开始展示操作按钮布局
 */
class ViewShowTask implements Runnable
{
	final CouponDetailBottomPresenter presenter;
	
	ViewShowTask(CouponDetailBottomPresenter presenter)
	{
		this.presenter = presenter;
	}
	
	@Override
	public void run()
	{
		ViewUtils.show(presenter.bottomView);
	}
}

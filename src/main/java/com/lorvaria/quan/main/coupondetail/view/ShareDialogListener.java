package com.lorvaria.quan.main.coupondetail.view;

import com.lorvaria.quan.base.util.AppInfoUtils;
import com.lorvaria.quan.business.view.CleanCacheDialog;

/**
 * 分享弹出框的点击事件
 */
class ShareDialogListener implements CleanCacheDialog.DialogListener
{
	final CouponDetailBottomPresenter presenter;
	
	ShareDialogListener(CouponDetailBottomPresenter presenter)
	{
		this.presenter = presenter;
	}
	
	@Override
	public void onNegativeClick()
	{
		presenter.shareDialog.dismiss();
	}
	
	@Override
	public void onPositiveClick()
	{
		AppInfoUtils.launchApp(presenter.activity, presenter.getSharePackage(presenter.actionType));
		presenter.shareDialog.dismiss();
	}
}

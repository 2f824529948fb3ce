/*
 * Share dialog callbacks: cancel only closes the dialog, while confirm launches the app whose
 * package the presenter picks for the current action type and then closes it.
 */
package com.lorvaria.quan.main.coupondetail.view;

import com.lorvaria.quan.base.util.IntentUtils;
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
	public void onCancel()
	{
		presenter.shareDialog.dismiss();
	}
	
	@Override
	public void onConfirm()
	{
		IntentUtils.launchApp(presenter.activity, presenter.getSharePackage(presenter.actionType));
		presenter.shareDialog.dismiss();
	}
}

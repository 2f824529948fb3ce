/*
 * Handles the two buttons of the logout confirmation dialog. Both dismiss it, and only confirm
 * goes on to call the activity's logout.
 */
package com.lorvaria.quan.account.user;

import com.lorvaria.quan.business.view.CleanCacheDialog;

/**
 * 退出登录确认框
 */
class DialogCallback implements CleanCacheDialog.DialogListener
{
    final UserInfoActivity activity;
    final CleanCacheDialog dialog;
    
    DialogCallback(UserInfoActivity activity, CleanCacheDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onCancel()
    {
        dialog.dismiss();
    }
    
    @Override
    public void onConfirm()
    {
        dialog.dismiss();
        activity.logout();
    }
}

/*
 * Applies the sex choice. Each confirm closes the dialog, shows the label returned by the dialog,
 * writes the matching code into the update request and saves at once.
 */
package com.lorvaria.quan.account.user;

import com.lorvaria.quan.business.dialog.TwoInputDialog;

/**
 * 性别选择：第一项为男(1)，第二项为女(0)
 */
class SexPickerCallback implements TwoInputDialog.Listener
{
    final UserInfoActivity activity;
    
    SexPickerCallback(UserInfoActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onCancel()
    {
        activity.sexDialog.cancel();
    }
    
    @Override
    public void onFirstConfirmed(String text)
    {
        activity.sexDialog.cancel();
        activity.sexText.setText(text);
        // 1 for the first option, the value UserInfoBean documents as male.
        activity.userInfoWarp.setSex(1);
        activity.saveUserInfo();
    }
    
    @Override
    public void onSecondConfirmed(String text)
    {
        activity.sexDialog.cancel();
        activity.sexText.setText(text);
        activity.userInfoWarp.setSex(0);
        activity.saveUserInfo();
    }
}

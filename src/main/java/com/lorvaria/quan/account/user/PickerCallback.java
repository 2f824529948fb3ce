/*
 * Reacts to the avatar source dialog. Every choice closes the dialog, then the first option opens
 * the camera and the second opens the gallery. Cancel only closes the dialog.
 */
package com.lorvaria.quan.account.user;

import com.lorvaria.quan.business.dialog.TwoInputDialog;

/**
 * 头像来源选择：第一项拍照，第二项相册
 */
class PickerCallback implements TwoInputDialog.Listener
{
    final UserInfoActivity activity;
    
    PickerCallback(UserInfoActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onCancel()
    {
        activity.avatarDialog.cancel();
    }
    
    @Override
    public void onFirstConfirmed(String text)
    {
        activity.avatarDialog.cancel();
        activity.openCamera();
    }
    
    @Override
    public void onSecondConfirmed(String text)
    {
        activity.avatarDialog.cancel();
        activity.openGallery();
    }
}

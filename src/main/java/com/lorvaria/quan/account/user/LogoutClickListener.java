/*
 * Click listener that forwards any click to UserInfoActivity's showLogoutDialog, so the activity
 * decides what logging out does.
 */
package com.lorvaria.quan.account.user;

import android.view.View;

class LogoutClickListener implements View.OnClickListener
{
    final UserInfoActivity activity;
    
    LogoutClickListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.showLogoutDialog();
    }
}

/*
 * Click listener that closes UserInfoActivity by calling finish on it, whichever view was clicked.
 */
package com.lorvaria.quan.account.user;

import android.view.View;

class UserInfoBackClickListener implements View.OnClickListener
{
    final UserInfoActivity activity;
    
    UserInfoBackClickListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}

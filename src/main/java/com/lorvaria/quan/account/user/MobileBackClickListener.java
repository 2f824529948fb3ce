/*
 * Click listener that closes MobilePhoneActivity by calling finish on it, whichever view was
 * clicked.
 */
package com.lorvaria.quan.account.user;

import android.view.View;

/**
 * 返回键
 */
class MobileBackClickListener implements View.OnClickListener
{
    final MobilePhoneActivity activity;
    
    MobileBackClickListener(MobilePhoneActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}

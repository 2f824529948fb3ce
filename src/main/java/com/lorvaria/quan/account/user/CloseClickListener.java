/*
 * Closes the nickname editing screen on click by finishing its activity, leaving any unsaved input
 * behind.
 */
package com.lorvaria.quan.account.user;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final UserNameActivity activity;
    
    CloseClickListener(UserNameActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}

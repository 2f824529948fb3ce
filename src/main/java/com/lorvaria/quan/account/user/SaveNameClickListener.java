/*
 * Saves the edited nickname. The input, trimmed of leading and trailing spaces, goes into the
 * shared update request, which is then sent through the account manager.
 */
package com.lorvaria.quan.account.user;

import android.view.View;

class SaveNameClickListener implements View.OnClickListener
{
    final UserNameActivity activity;
    
    SaveNameClickListener(UserNameActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.userInfoWarp.setUsername(activity.nameInput.getText().toString().trim());
        activity.accountManager.updateUserInfo(activity.userInfoWarp, null);
    }
}

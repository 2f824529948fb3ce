/*
 * Empties the nickname input when clicked, without saving anything.
 */
package com.lorvaria.quan.account.user;

import android.view.View;

class ClearNameClickListener implements View.OnClickListener
{
    final UserNameActivity activity;
    
    ClearNameClickListener(UserNameActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.nameInput.setText("");
    }
}

/*
 * Runs the resend countdown on MobilePhoneActivity's send-code button. Each message shows the
 * remaining seconds, decrements them and posts the next message one second later; at zero the
 * button is enabled again with its plain label.
 */
package com.lorvaria.quan.account.user;

import android.os.Handler;
import android.os.Message;

import com.lorvaria.quan.account.AccountResources;

class CountdownHandler extends Handler
{
    final MobilePhoneActivity activity;
    
    CountdownHandler(MobilePhoneActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // Starting from 2, the button shows the label with 2s, then 1s, and a second later it is
        // enabled.
        if (this.activity.countdownSeconds > 0) {
            this.activity.sendCodeButton.setText(activity.getString(AccountResources.StringRes.get_code) + activity.countdownSeconds + "s");
            activity.countdownSeconds--;
            activity.countdownHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            activity.sendCodeButton.setEnabled(true);
            activity.sendCodeButton.setText(activity.getString(AccountResources.StringRes.get_code));
        }
    }
}

/*
 * Handles the send-code button: it validates the typed number, refuses one equal to the user's
 * current number, and otherwise requests an SMS code, restarts the countdown and disables the
 * button. All state it touches lives in MobilePhoneActivity's fields.
 */
package com.lorvaria.quan.account.user;

import android.view.View;
import android.widget.Toast;

import com.lorvaria.quan.account.AccountResources;
import com.lorvaria.quan.account.model.AccountModel;
import com.lorvaria.quan.business.analytics.StatHelper;

class SendCodeClickListener implements View.OnClickListener
{
    final MobilePhoneActivity activity;
    
    SendCodeClickListener(MobilePhoneActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.mobileNum = activity.phoneInput.getText().toString();
        // mobileNum is overwritten before validation, so it holds the typed text even when the
        // number is rejected.
        if (!activity.isValidPhone(activity.mobileNum)) {
            Toast.makeText(activity.getApplicationContext(), AccountResources.StringRes.invalid_phone, Toast.LENGTH_SHORT).show();
        } else if (activity.mobileNum.equals(activity.currentUser.getMobnum())) {
            Toast.makeText(activity.getApplicationContext(), "手机号未改变", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), AccountResources.StringRes.code_sent, Toast.LENGTH_SHORT).show();
            activity.accountManager.requestSmsCode(activity.phoneInput.getText().toString());
            // The countdown is reset and started with message 0 on the handler, then the button is
            // disabled; a code typed beforehand re-enables the bind button.
            activity.countdownSeconds = AccountModel.SMS_COUNTDOWN_SECONDS;
            activity.countdownHandler.sendEmptyMessage(0);
            activity.sendCodeButton.setEnabled(false);
            if (activity.codeInput.getText().length() > 0) {
                activity.bindButton.setEnabled(true);
            }
            StatHelper.reportClick(activity.getApplicationContext(), "LinkPhone_Page", "LinkPhone_Code", null);
        }
    }
}

/*
 * Handles the bind button on MobilePhoneActivity by checking, in order, that the stored number is
 * valid, that the phone field still holds that same number, and that an SMS code was typed,
 * showing a short toast for the first check that fails. Only when all three pass does it put the
 * number on the activity's user-info wrapper, ask the account model to update with the code, and
 * report the click.
 */
package com.lorvaria.quan.account.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lorvaria.quan.account.AccountResources;
import com.lorvaria.quan.business.analytics.StatHelper;

class BindPhoneClickListener implements View.OnClickListener
{
    final MobilePhoneActivity activity;
    
    BindPhoneClickListener(MobilePhoneActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        if (!activity.isValidPhone(activity.mobileNum)) {
            Toast.makeText(activity.getApplicationContext(), AccountResources.StringRes.invalid_phone, Toast.LENGTH_SHORT).show();
        } else if (!activity.mobileNum.equals(activity.phoneInput.getText().toString())) {
            Toast.makeText(activity.getApplicationContext(), AccountResources.StringRes.phone_changed, Toast.LENGTH_SHORT).show();
        } else {
            activity.smsCode = activity.codeInput.getText().toString();
            if (!TextUtils.isEmpty(activity.smsCode)) {
                activity.userInfoWarp.setMobnum(activity.mobileNum);
                activity.accountManager.updateUserInfo(activity.userInfoWarp, activity.smsCode);
                StatHelper.reportClick(activity.getApplicationContext(), "LinkPhone_Page", "Link_Button", null);
            } else {
                Toast.makeText(activity.getApplicationContext(), AccountResources.StringRes.empty_code, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

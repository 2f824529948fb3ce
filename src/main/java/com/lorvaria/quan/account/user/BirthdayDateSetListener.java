/*
 * Applies a date chosen in the birthday picker: it shows the formatted date on the user info
 * screen, stores it in the update request and saves at once.
 */
package com.lorvaria.quan.account.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final UserInfoActivity activity;
    
    BirthdayDateSetListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        // DatePicker reports the month as zero-based, which is what Calendar.set expects, so the
        // value is passed on unchanged.
        activity.calendar.set(year, month, dayOfMonth);
        String birthday = activity.dateFormat.format(activity.calendar.getTime());
        activity.birthdayText.setText(birthday);
        activity.userInfoWarp.setBirthday(birthday);
        activity.saveUserInfo();
    }
}

/*
 * Click handler that finishes the settings activity it was built with, whatever view it is
 * attached to.
 */
package com.lorvaria.quan.main.setting;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final SettingActivity activity;

    FinishClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

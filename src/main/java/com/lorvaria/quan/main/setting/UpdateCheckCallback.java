/*
 * Turns the result of an update check into feedback on the settings screen: an available version
 * opens a dialog with its name and notes, and an up-to-date result shows a short toast.
 */
package com.lorvaria.quan.main.setting;

import android.widget.Toast;

import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.update.UpdateChecker;
import com.lorvaria.quan.main.update.UpdateDialog;

class UpdateCheckCallback implements UpdateChecker.UpdateCallback {

    final SettingActivity activity;

    UpdateCheckCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateAvailable(String versionName, String updateInfo) {
        // The dialog is built on the activity itself, because an Android dialog needs an activity
        // context rather than the application one.
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.setUpdateInfo(versionName, updateInfo);
        dialog.show();
    }

    @Override
    public void onUpToDate() {
        Toast.makeText(activity.getApplicationContext(), AppResource.StringRes.setting_latest_version, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {

    }
}

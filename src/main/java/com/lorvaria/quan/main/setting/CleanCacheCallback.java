/*
 * Handles the clear-cache dialog shown by the settings screen. Cancelling only closes the dialog.
 * Confirming clears the cache, closes the dialog and reports the confirmation as a settings-page
 * click.
 */
package com.lorvaria.quan.main.setting;

import com.lorvaria.quan.business.analytics.StatHelper;
import com.lorvaria.quan.business.view.CleanCacheDialog;
import com.lorvaria.quan.main.setting.cache.CacheManager;
import com.lorvaria.quan.main.setting.constants.AnalyticsConstants;

class CleanCacheCallback implements CleanCacheDialog.DialogListener {

    final SettingActivity activity;

    CleanCacheCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.cacheDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        CacheManager.getInstance(activity.getApplicationContext())
                .clearCache();
        activity.cacheDialog.dismiss();
        // Only the confirm path sends an analytics event; cancelling the dialog reports nothing.
        StatHelper.reportClick(activity.getApplicationContext(), AnalyticsConstants.CategoryNames.settingPage, AnalyticsConstants.EventNames.makeSureClean, null);
    }
}

/*
 * Runnable that VersionManager starts on a first launch to record the installed version code under
 * the current-version key, leaving the last-version key untouched.
 */
package com.lorvaria.quan.business.version;

import android.content.SharedPreferences;

/**
 * First launch task
 * <p/>
 *
 */
class SaveCurrentVersionTask implements Runnable {
    final VersionManager owner;
    final SharedPreferences.Editor editor;

    SaveCurrentVersionTask(VersionManager owner,
                           SharedPreferences.Editor editor) {
        this.owner = owner;
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.putInt(VersionManager.EVERYONCE_KEY_CURRENT, owner.currentVersionCode);
        editor.apply();
    }
}

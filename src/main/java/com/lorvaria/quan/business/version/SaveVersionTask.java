/*
 * Runnable that VersionManager starts after a version change to persist both the new current code
 * and the previous one, read from the owner's fields when the thread runs.
 */
package com.lorvaria.quan.business.version;

import android.content.SharedPreferences;

/**
 * Save new version
 *
 */
class SaveVersionTask implements Runnable {
    final VersionManager owner;
    final SharedPreferences.Editor editor;

    SaveVersionTask(VersionManager owner, SharedPreferences.Editor editor) {
        this.owner = owner;
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.putInt(VersionManager.EVERYONCE_KEY_CURRENT, owner.currentVersionCode);

        editor.putInt(VersionManager.EVERYONCE_KEY_LAST, owner.lastVersionCode);
        editor.apply();
    }
}

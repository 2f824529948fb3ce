/*
 * Saves the upload URL in the statistics preferences under uploadUrlKey. The write is skipped when
 * the store has no context.
 */
package com.rentetec.common.statistics.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentetec.common.statistics.consts.StorageConstants;

class SetUploadUrlTask implements Runnable {
    final EventStore store;
    final String uploadUrl;

    SetUploadUrlTask(EventStore store, String uploadUrl) {
        this.store = store;
        this.uploadUrl = uploadUrl;
    }

    @Override
    public void run() {
        if (store.context != null) {
            SharedPreferences sp = store.context.getSharedPreferences(StorageConstants.PrefsName.prefsName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(StorageConstants.PrefKeys.uploadUrlKey, uploadUrl);
            // commit() writes synchronously on whichever thread runs this task and returns only
            // after the write finishes.
            editor.commit();
        }
    }
}

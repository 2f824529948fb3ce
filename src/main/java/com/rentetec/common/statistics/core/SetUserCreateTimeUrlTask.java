/*
 * Saves the user creation time URL in the statistics preferences under userCreateTimeUrlKey, with
 * no write when the store has no context.
 */
package com.rentetec.common.statistics.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentetec.common.statistics.consts.StorageConstants;

class SetUserCreateTimeUrlTask implements Runnable {
    final EventStore store;
    final String userCreateTimeUrl;

    SetUserCreateTimeUrlTask(EventStore store, String userCreateTimeUrl) {
        this.store = store;
        this.userCreateTimeUrl = userCreateTimeUrl;
    }

    @Override
    public void run() {
        if (store.context != null) {
            SharedPreferences sp = store.context.getSharedPreferences(StorageConstants.PrefsName.prefsName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // A null or empty URL is written as is. InitSdkTask uses the phone time when the URL
            // it gets is null or empty.
            editor.putString(StorageConstants.PrefKeys.userCreateTimeUrlKey, userCreateTimeUrl);
            editor.commit();
        }
    }
}

/*
 * Saves the user creation time queued by EventStore.setUserCreateTime to two places: the
 * preference file and the cache file at getCacheFilePath.
 */
package com.rentetec.common.statistics.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentetec.common.statistics.consts.StorageConstants;
import com.rentetec.common.statistics.util.FileUtils;

class SetUserCreateTimeTask implements Runnable {
    final EventStore store;
    final String userCreateTime;

    SetUserCreateTimeTask(EventStore store, String userCreateTime) {
        this.store = store;
        this.userCreateTime = userCreateTime;
    }

    @Override
    public void run() {
        if (store.context != null) {
            SharedPreferences sp = store.context.getSharedPreferences(StorageConstants.PrefsName.prefsName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(StorageConstants.PrefKeys.userCreateTimeKey, userCreateTime);
            editor.commit();
            // The file copy lets getUserCreateTime recover the value when the preference entry is
            // empty.
            FileUtils.appendText(store.getCacheFilePath(store.context), userCreateTime, false);
        }
    }
}

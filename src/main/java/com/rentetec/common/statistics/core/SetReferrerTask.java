/*
 * Saves the referrer string in the shared statistics preferences under referrerKey, and does
 * nothing when the store has no context.
 */
package com.rentetec.common.statistics.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentetec.common.statistics.consts.StorageConstants;

class SetReferrerTask implements Runnable {
    final EventStore store;
    final String referrer;

    SetReferrerTask(EventStore store, String referrer) {
        this.store = store;
        this.referrer = referrer;
    }

    @Override
    public void run() {
        if (store.context != null) {
            SharedPreferences sp = store.context.getSharedPreferences(StorageConstants.PrefsName.prefsName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // A null referrer is accepted, and SharedPreferences removes the key when putString
            // receives null.
            editor.putString(StorageConstants.PrefKeys.referrerKey, referrer);
            editor.commit();
        }
    }
}

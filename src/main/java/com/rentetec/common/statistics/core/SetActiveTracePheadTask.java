/*
 * Serializes the given JSONObject to a string and saves it in the statistics preferences under
 * activeTracePheadKey.
 */
package com.rentetec.common.statistics.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentetec.common.statistics.consts.ActiveConstants;
import com.rentetec.common.statistics.consts.StorageConstants;

import org.json.JSONObject;

class SetActiveTracePheadTask implements Runnable {
    final EventStore store;
    final JSONObject phead;

    SetActiveTracePheadTask(EventStore store, JSONObject phead) {
        this.store = store;
        this.phead = phead;
    }

    @Override
    public void run() {
        // Nothing is written when either the context or the JSON object is null, so any previously
        // saved value stays in place.
        if (store.context != null && phead != null) {
            SharedPreferences sp = store.context.getSharedPreferences(StorageConstants.PrefsName.prefsName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(ActiveConstants.ActiveKeys.activeTracePheadKey, phead.toString());
            editor.commit();
        }
    }
}

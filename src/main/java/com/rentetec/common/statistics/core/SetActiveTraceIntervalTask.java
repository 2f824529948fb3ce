/*
 * Saves the active trace interval in the shared statistics preferences under
 * activeTraceIntervalKey. The write is skipped when the store has no context.
 */
package com.rentetec.common.statistics.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentetec.common.statistics.consts.ActiveConstants;
import com.rentetec.common.statistics.consts.StorageConstants;

class SetActiveTraceIntervalTask implements Runnable {
    final EventStore store;
    final long intervalTime;

    SetActiveTraceIntervalTask(EventStore store, long intervalTime) {
        this.store = store;
        this.intervalTime = intervalTime;
    }

    @Override
    public void run() {
        if (store.context != null) {
            SharedPreferences sp = store.context.getSharedPreferences(StorageConstants.PrefsName.prefsName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // There is no range check here. ActiveTraceCheckTask treats an interval of zero or
            // less as the eight-hour default.
            editor.putLong(ActiveConstants.ActiveKeys.activeTraceIntervalKey, intervalTime);
            editor.commit();
        }
    }
}

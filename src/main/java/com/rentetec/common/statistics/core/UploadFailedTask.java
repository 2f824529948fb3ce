/*
 * Records a failed event upload: when the tracker has a store, it sets the listener's events to
 * status 1 there, and it logs the failure only when the tracker's debug flag is on.
 */
package com.rentetec.common.statistics.core;

import android.util.Log;

class UploadFailedTask implements Runnable {

    final UploadResponseListener listener;

    UploadFailedTask(UploadResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.tracker.store != null) {
            listener.tracker.store.updateEventStatus(listener.events, 1);
        }
        if (listener.tracker.debug) {
            Log.i(listener.tracker.tag, "uploadEvents - upload failed. response status != 1.");
        }
    }
}

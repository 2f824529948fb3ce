/*
 * Marks the listener's events with status 3 and deletes uploaded events unless in debug mode. It
 * then calls uploadEvents again, which the debug log describes as continuing to the next upload.
 */
package com.rentetec.common.statistics.core;

import android.util.Log;

class UploadSuccessTask implements Runnable {
    final UploadResponseListener listener;

    UploadSuccessTask(UploadResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.tracker.store != null) {
            // 3 = uploaded
            listener.tracker.store.updateEventStatus(listener.events, 3);
            if (!listener.tracker.debug) {
                listener.tracker.store.deleteUploadedEvents();
            }
        }
        if (listener.tracker.debug) {
            Log.i(listener.tracker.tag, "uploadEvents - upload success. change to uploaded.");
            Log.i(listener.tracker.tag, "uploadEvents - upload success. continue to next upload.");
        }
        // This call sits outside the store check, so the next upload is requested even when the
        // tracker has no store.
        listener.tracker.uploadEvents();
    }
}

package com.rentetec.common.statistics.core;

import android.util.Log;

class UploadSuccessRunnable implements Runnable {

    final UploadResponseListener task;

    UploadSuccessRunnable(UploadResponseListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.tracker.store != null) {
            task.tracker.store.updateEventStatus(task.events, 1);
        }
        if (task.tracker.debug) {
            Log.i(task.tracker.tag, "uploadEvents - upload failed. response status != 1.");
        }
    }
}

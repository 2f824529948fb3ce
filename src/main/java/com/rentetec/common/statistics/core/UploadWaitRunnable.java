package com.rentetec.common.statistics.core;

import android.util.Log;

class UploadWaitRunnable implements Runnable {

    final UploadErrorListener listener;

    UploadWaitRunnable(UploadErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.uploader.store != null) {
            listener.uploader.store.updateEventStatus(listener.events, 1);
        }
        if (listener.uploader.debug) {
            Log.i(listener.uploader.tag, "uploadEvents - upload failed. change to wait to upload.");
        }
    }
}

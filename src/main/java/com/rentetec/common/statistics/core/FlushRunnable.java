package com.rentetec.common.statistics.core;

class FlushRunnable implements Runnable {

    final EventTracker uploader;

    FlushRunnable(EventTracker uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        uploader.uploadEvents();
    }

}

/*
 * Wraps the tracker's uploadEvents call in a Runnable so it can be posted or scheduled.
 */
package com.rentetec.common.statistics.core;

class FlushRunnable implements Runnable {

    final EventTracker tracker;

    FlushRunnable(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.uploadEvents();
    }

}

/*
 * Records one event: it fills the bean from the store, inserts it, deletes uploaded events outside
 * debug mode, and then starts an upload pass.
 */
package com.rentetec.common.statistics.core;

import com.rentetec.common.statistics.data.EventBean;

class TrackEventTask implements Runnable {
    final EventTracker tracker;
    final EventBean bean;

    TrackEventTask(EventTracker tracker, EventBean bean) {
        this.tracker = tracker;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (bean != null && tracker.store != null) {
            tracker.store.fillEventBean(bean);
            tracker.store.insertEvent(bean);
            // In debug mode, uploaded rows are kept.
            if (!tracker.debug) {
                tracker.store.deleteUploadedEvents();
            }
            tracker.uploadEvents();
        }
    }
}

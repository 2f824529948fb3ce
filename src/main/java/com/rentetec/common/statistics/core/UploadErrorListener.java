/*
 * Volley error callback for one upload. It holds the tracker and the batch that was sent, and on
 * failure hands both to UploadWaitRunnable on the shared work thread.
 */
package com.rentetec.common.statistics.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rentetec.common.statistics.thread.WorkThreadExecutor;

import java.util.ArrayList;

class UploadErrorListener implements Response.ErrorListener {

    final EventTracker tracker;
    final ArrayList events;

    UploadErrorListener(EventTracker tracker, ArrayList events) {
        this.tracker = tracker;
        this.events = events;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        WorkThreadExecutor.execute(new UploadWaitRunnable(this));
    }
}

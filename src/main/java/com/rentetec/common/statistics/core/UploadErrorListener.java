package com.rentetec.common.statistics.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rentetec.common.statistics.thread.WorkThreadExecutor;

import java.util.ArrayList;

class UploadErrorListener implements Response.ErrorListener {

    final EventTracker uploader;
    final ArrayList events;

    UploadErrorListener(EventTracker uploader, ArrayList events) {
        this.uploader = uploader;
        this.events = events;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        WorkThreadExecutor.execute(new UploadWaitRunnable(this));
    }
}

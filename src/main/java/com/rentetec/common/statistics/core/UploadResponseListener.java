/*
 * Checks the server reply for one upload batch and queues UploadSuccessTask or UploadFailedTask,
 * each given this listener and through it the batch, on WorkThreadExecutor.
 */
package com.rentetec.common.statistics.core;

import com.android.volley.Response;
import com.rentetec.common.statistics.data.EventBean;
import com.rentetec.common.statistics.thread.WorkThreadExecutor;

import java.util.ArrayList;

import org.json.JSONObject;

class UploadResponseListener implements Response.Listener<JSONObject> {
    final EventTracker tracker;
    final ArrayList<EventBean> events;

    UploadResponseListener(EventTracker tracker, ArrayList<EventBean> events) {
        this.tracker = tracker;
        this.events = events;
    }

    @Override
    public void onResponse(JSONObject response) {

        // Success needs a "result" object whose "status" is 1, so {"result":{"status":1}}
        // succeeds. A null response, a missing result or a missing status (optInt gives 0) counts
        // as failure.
        boolean isSuccess = false;
        if (response != null) {
            JSONObject responseJson = response.optJSONObject("result");
            if (responseJson != null) {
                int status = responseJson.optInt("status");
                if (status == 1) {
                    isSuccess = true;
                }
            }
        }
        if (isSuccess) {
            WorkThreadExecutor.execute(new UploadSuccessTask(this));
        } else {
            WorkThreadExecutor.execute(new UploadFailedTask(this));
        }
    }
}

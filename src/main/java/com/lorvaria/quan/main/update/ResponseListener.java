/*
 * Volley success listener for the update request. It logs the JSON reply when DEBUG is on, then
 * hands parsing and the callback to a ResponseTask run by TaskExecutor.
 */
package com.lorvaria.quan.main.update;

import android.util.Log;

import com.android.volley.Response;
import com.lorvaria.quan.base.thread.TaskExecutor;

import org.json.JSONObject;

class ResponseListener implements Response.Listener<JSONObject> {

    /**
     * ResponseTask reads the owner's Context through this field.
     */
    final UpdateChecker owner;

    final UpdateChecker.UpdateCallback callback;

    ResponseListener(UpdateChecker owner, UpdateChecker.UpdateCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject resp) {
        if (UpdateChecker.DEBUG) {
            Log.i(owner.TAG, "requestUpdateConfig: " + resp.toString());
        }

        TaskExecutor.execute(new ResponseTask(this, resp));
    }
}

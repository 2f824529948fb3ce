/*
 * Volley success callback for the client-id update: the JSON body is only logged when debug is
 * set, and the manager then posts event code 2 with no payload.
 */
package com.lorvaria.quan.push;

import com.android.volley.Response;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

class ClientIdResponseListener implements Response.Listener<JSONObject> {
    final ClientIdUpdateTask task;

    ClientIdResponseListener(ClientIdUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (task.manager.debug) {
            Logger.t(task.manager.tag).d("updateClientID-onResponse:" + json);
        }
        task.manager.postEvent(2);
    }
}

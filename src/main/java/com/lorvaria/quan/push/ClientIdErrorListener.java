/*
 * Volley error callback for the client-id update: it logs the error under the manager's tag when
 * debug is set, then has the manager post event code 3 with the error.
 */
package com.lorvaria.quan.push;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;

class ClientIdErrorListener implements Response.ErrorListener {
    final ClientIdUpdateTask task;

    ClientIdErrorListener(ClientIdUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (task.manager.debug) {
            Logger.t(task.manager.tag).d("updateClientID-onErrorResponse:" + error);
        }
        task.manager.postEvent(3, error);
    }
}

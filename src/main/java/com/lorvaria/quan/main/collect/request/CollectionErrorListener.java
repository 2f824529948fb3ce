/*
 * Handles a failed Volley request for CollectRequestManager. It logs the error under the manager's
 * tag only when debugEnabled is set. It then always posts a CollectEvent with code 3 and the
 * VolleyError to the default EventBus, so subscribers learn of the failure.
 */
package com.lorvaria.quan.main.collect.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.quan.main.collect.event.CollectEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

class CollectionErrorListener implements Response.ErrorListener {

    final CollectRequestManager manager;

    CollectionErrorListener(CollectRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (manager.debugEnabled) {
            Logger.t(manager.tag).d(error.toString());
        }
        EventBus.getDefault().post(new CollectEvent(
                3, error
        ));
    }
}

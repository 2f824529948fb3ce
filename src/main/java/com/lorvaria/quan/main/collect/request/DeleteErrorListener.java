/*
 * Reports a failed Volley request for CollectRequestManager. The error is logged under the
 * manager's tag only when debugEnabled is set. It is then always posted to the default EventBus,
 * wrapped in a CollectEvent with code 6, for subscribers to handle.
 */
package com.lorvaria.quan.main.collect.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.quan.main.collect.event.CollectEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

class DeleteErrorListener implements Response.ErrorListener {

    final CollectRequestManager manager;

    DeleteErrorListener(CollectRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (manager.debugEnabled) {
            Logger.t(manager.tag).d(error.toString());
        }
        EventBus.getDefault().post(new CollectEvent(
                6, error
        ));
    }
}

/*
 * Turns a failed Volley tab request into a TabEvent of TYPE_ERROR that carries the VolleyError,
 * and posts it on the default EventBus.
 */
package com.lorvaria.quan.main.main.tab;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.quan.main.main.event.TabEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

class TabsErrorListener implements Response.ErrorListener {
    final TabDataManager manager;
    TabsErrorListener(TabDataManager manager) {
        this.manager = manager;
    }

    @Override public void onErrorResponse(VolleyError error) {
        // Logging under the manager's tag happens only when the debug flag is set; the event is
        // posted either way.
        if (TabDataManager.DEBUG)
            Logger.t(manager.TAG).d(error.toString());
        EventBus.getDefault().post(new TabEvent(TabEvent.TYPE_ERROR, error));
    }
}

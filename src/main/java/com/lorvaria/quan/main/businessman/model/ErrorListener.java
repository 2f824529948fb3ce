/*
 * Volley error callback for BusinessmanModel.fetchData. It logs the error when the debug switch is
 * on, then tries the cache; parsed cached data is posted as STATE_SUCCESS, and only when loadCache
 * returns null is STATE_ERROR posted carrying the VolleyError.
 */
package com.lorvaria.quan.main.businessman.model;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.quan.main.businessman.data.BusinessmanData;
import com.lorvaria.quan.main.businessman.event.BusinessmanEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

class ErrorListener implements Response.ErrorListener {

    final BusinessmanModel model;

    ErrorListener(BusinessmanModel model) {
        this.model = model;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (model.debug) {
            Logger.t("BusinessmanModel").d(error.toString());
        }
        // Blocks on the model's lock while a save is in progress.
        final BusinessmanData cachedData = model.loadCache();

        if (cachedData != null) {
            EventBus.getDefault().post(new BusinessmanEvent(BusinessmanEvent.STATE_SUCCESS, cachedData));
        } else {
            EventBus.getDefault().post(new BusinessmanEvent(BusinessmanEvent.STATE_ERROR, error));
        }
    }
}

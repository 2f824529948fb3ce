/*
 * Success callback for CouponModel.clearInvalidCollected: logs the response when debugging and
 * posts a bare CLEAR_INVALID_DONE event. The body is neither parsed nor checked, so any reply that
 * Volley delivers as a success counts as done.
 */
package com.lorvaria.quan.main.coupon.loader;

import com.android.volley.Response;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class ClearInvalidSuccessListener implements Response.Listener<JSONObject> {
    final CouponModel model;

    ClearInvalidSuccessListener(CouponModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(JSONObject response) {

        if (model.debugEnabled) {
            Logger.t("CouponModel").d(response.toString());
        }
        EventBus.getDefault().post(new CouponEvent(CouponEvent.CLEAR_INVALID_DONE));
    }

}

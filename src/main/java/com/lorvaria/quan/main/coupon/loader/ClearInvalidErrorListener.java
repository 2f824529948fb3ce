/*
 * Error callback for CouponModel.clearInvalidCollected: logs the failure when the debug switch is
 * on and posts CLEAR_INVALID_ERROR with the VolleyError attached, closing the
 * CLEAR_INVALID_STARTED state posted before the request.
 */
package com.lorvaria.quan.main.coupon.loader;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

class ClearInvalidErrorListener implements Response.ErrorListener {
    final CouponModel model;

    ClearInvalidErrorListener(CouponModel model) {
        this.model = model;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (model.debugEnabled) {
            Logger.t("CouponModel").d(error.toString());
        }
        EventBus.getDefault().post(new CouponEvent(CouponEvent.CLEAR_INVALID_ERROR, error));
    }

}

/*
 * Error callback for CouponModel.loadTagBusinessmanCoupons: logs the failure when debugging and
 * posts COUPON_LIST_ERROR with the VolleyError as payload and the request path in extraString.
 */
package com.lorvaria.quan.main.coupon.loader;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

class CouponListErrorListener implements Response.ErrorListener {
    final CouponModel model;
    /**
     * Path of the request, or null when the list was fetched by tag and businessman id; it is
     * echoed back so subscribers can match the error to their list.
     */
    final String tag;

    CouponListErrorListener(CouponModel model,String tag) {
        this.model = model;
        this.tag = tag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (model.debugEnabled) {
            Logger.t("CouponModel").d(error.toString());
        }
        EventBus.getDefault().post(new CouponEvent(CouponEvent.COUPON_LIST_ERROR, error, tag));
    }

}

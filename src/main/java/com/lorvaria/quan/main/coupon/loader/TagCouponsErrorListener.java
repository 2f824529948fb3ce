/*
 * Reports a failed tag-coupon request by posting a TAG_COUPONS_ERROR CouponEvent on the default
 * EventBus with the Volley error and the numeric tag id, after optional debug logging.
 */
package com.lorvaria.quan.main.coupon.loader;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

class TagCouponsErrorListener implements Response.ErrorListener {
    final CouponModel model;
    /**
     * This is an int id, whereas the collected-coupon listeners carry a String tag.
     */
    final int tagId;

    TagCouponsErrorListener(CouponModel model,int tagId) {
        this.model = model;
        this.tagId = tagId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (model.debugEnabled) {
            Logger.t("CouponModel").d(error.toString());
        }
        EventBus.getDefault().post(new CouponEvent(CouponEvent.TAG_COUPONS_ERROR, error,tagId));
    }

}

/*
 * Handles a successful Volley JSON response for the businessman list. It optionally logs the raw
 * body, parses the "businessman_list" field into BussinessManBean objects, and posts them on the
 * default EventBus as a BUSINESSMEN_LOADED CouponEvent.
 */
package com.lorvaria.quan.main.coupon.loader;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.lorvaria.quan.main.fastfood.model.BussinessManBean;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class BusinessmenSuccessListener implements Response.Listener<JSONObject> {
    final CouponModel model;

    BusinessmenSuccessListener(CouponModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(JSONObject response) {

        // The model's debugEnabled flag is read on every response, so logging follows its current
        // value.
        if (model.debugEnabled) {
            Logger.t("CouponModel").d(response.toString());
        }

        List<BussinessManBean> businessmen = JSON.parseArray(response.optString("businessman_list"),BussinessManBean.class);
        EventBus.getDefault().post(new CouponEvent(CouponEvent.BUSINESSMEN_LOADED, businessmen));
    }

}

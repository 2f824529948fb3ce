/*
 * Success callback for CouponModel.loadBusinessmanCoupons: parses the response's type_list field
 * into CouponTabBean objects with fastjson and posts the list as the payload of
 * TAG_BUSINESSMAN_LOADED.
 */
package com.lorvaria.quan.main.coupon.loader;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lorvaria.quan.main.coupon.data.CouponTabBean;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class BusinessmanTypesSuccessListener implements Response.Listener<JSONObject> {
    final CouponModel model;

    BusinessmanTypesSuccessListener(CouponModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(JSONObject response) {

        if (model.debugEnabled) {
            Logger.t("CouponModel").d(response.toString());
        }

        List<CouponTabBean> types = JSON.parseArray(response.optString("type_list"),
                CouponTabBean.class);

        // Nothing is stored on the model here, unlike the tag coupon listeners; the list reaches
        // subscribers only through this event.
        EventBus.getDefault().post(new CouponEvent(CouponEvent.TAG_BUSINESSMAN_LOADED, types));
    }

}

/*
 * Success callback for CouponModel.loadCouponTypes: reads the type_list array from the response,
 * converts it to CouponTabBean objects with fastjson and posts the list in a TYPES_LOADED event.
 */
package com.lorvaria.quan.main.coupon.loader;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lorvaria.quan.main.coupon.data.CouponTabBean;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

class TypesSuccessListener implements Response.Listener<JSONObject> {
    final CouponModel model;

    TypesSuccessListener(CouponModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (model.debugEnabled) {
            Logger.t("CouponModel").d(response.toString());
        }
        // optJSONArray returns null both when the key is missing and when it holds something other
        // than an array; either case still posts TYPES_LOADED, with a null payload instead of an
        // error.
        JSONArray typeList = response.optJSONArray("type_list");
        // 没有类目列表时按没有数据处理
        ArrayList<CouponTabBean> types = typeList == null ? null : (ArrayList<CouponTabBean>) JSON.parseArray(typeList.toString(),
                CouponTabBean.class);
        EventBus.getDefault().post(new CouponEvent(CouponEvent.TYPES_LOADED,types));
    }

}

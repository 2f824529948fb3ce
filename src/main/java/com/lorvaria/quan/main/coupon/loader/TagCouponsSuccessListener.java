/*
 * Success callback for CouponModel.loadTagCoupons: parses the response into a CouponTabDataBean,
 * replaces the model's tab data with it and posts TAG_COUPONS_LOADED carrying the bean and the tag
 * id.
 */
package com.lorvaria.quan.main.coupon.loader;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lorvaria.quan.main.coupon.data.CouponTabDataBean;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class TagCouponsSuccessListener implements Response.Listener<JSONObject> {
    final CouponModel model;
    final int tagId;

    TagCouponsSuccessListener(CouponModel model,int tagId) {
        this.model = model;
        this.tagId = tagId;
    }

    @Override
    public void onResponse(JSONObject response) {

        if (model.debugEnabled) {
            Logger.t("CouponModel").d(response.toString());
        }

        CouponTabDataBean tabData = JSON.parseObject(response.toString(), CouponTabDataBean.class);
        // tabData is shared with TabDataPageSuccessListener, so whichever of the two replies last
        // decides what getTabData returns.
        model.setTabData(tabData);
        EventBus.getDefault().post(new CouponEvent(CouponEvent.TAG_COUPONS_LOADED,tabData,tagId));
    }

}

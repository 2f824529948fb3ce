/*
 * Success callback shared by both branches of CouponModel.loadTagBusinessmanCoupons; it decides
 * which bean shape the response has and posts the parsed bean tagged with the request path.
 */
package com.lorvaria.quan.main.coupon.loader;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.lorvaria.quan.main.fastfood.model.FastFoodCollectTagCouponBean;
import com.lorvaria.quan.main.fastfood.model.FastFoodTagCouponBean;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class CouponListSuccessListener implements Response.Listener<JSONObject> {
    final CouponModel model;
    final String tag;

    CouponListSuccessListener(CouponModel model ,String tag) {
        this.model = model;
        this.tag = tag;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (model.debugEnabled) {
            Logger.t("CouponModel").d(response.toString());
        }
        // The shape is chosen by a substring test on the whole JSON text. If either collected-list
        // key appears anywhere, even inside a value, the body is read as a collected-coupon bean
        // and posted as COLLECTED_COUPONS_LOADED; otherwise it becomes a plain tag coupon bean
        // posted as COUPON_LIST_LOADED.
        if (response.toString().contains("efficacious_collected_coupon_list") || response.toString().contains("invalid_collected_coupon_list")) {
            FastFoodCollectTagCouponBean collectTagCouponBean = JSON.parseObject(response.toString(), FastFoodCollectTagCouponBean.class);
            EventBus.getDefault().post(new CouponEvent(CouponEvent.COLLECTED_COUPONS_LOADED, collectTagCouponBean, tag));
        }else {
            FastFoodTagCouponBean bean = JSON.parseObject(response.toString(), FastFoodTagCouponBean.class);
            EventBus.getDefault().post(new CouponEvent(CouponEvent.COUPON_LIST_LOADED, bean, tag));
        }
    }

}

/*
 * Receives the JSON the page returns for the bridge call "getDataFromH5", parses it into a
 * CouponDetailBean, passes its bottom object to the activity's bottom controller and stores its
 * share action for the action bar's share button.
 */
package com.lorvaria.quan.main.coupondetail;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.main.coupondetail.data.CouponDetailBean;

import wendu.dsbridge.OnReturnValue;

class DetailValueCallback implements OnReturnValue {

    final PageViewClient client;

    DetailValueCallback(PageViewClient client) {
        this.client = client;
    }


    @Override
    public void onValue(String value) {
        if (GlobalSwitch.isEnabled()) {
            Log.i("callHandler", value);
        }
        CouponDetailBean data = JSON.parseObject(value, CouponDetailBean.class);
        // Skipped once the activity is destroyed; a null parse result still reaches bindData as
        // null.
        if (!client.activity.destroyed && client.activity.bottomController != null) {
            client.activity.bottomController.bindData(data != null ? data.getBottom_obj() : null);
        }
        // When parsing yields null, the previous shareAction is kept.
        if (data != null) {
            client.activity.shareAction = data.getShare_action();
        }
    }
}

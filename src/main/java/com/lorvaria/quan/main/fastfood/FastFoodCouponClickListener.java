/*
 * Turns a tap on a row of FastFoodCollectFragment's list into a SHOW_COUPON_PAGER CouponEvent
 * posted on the event bus, carrying the tapped coupon's list and its index.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponAdapter;

import org.greenrobot.eventbus.EventBus;

class FastFoodCouponClickListener implements FastFoodCouponAdapter.OnItemClickListener {
    final FastFoodCollectFragment fragment;

    FastFoodCouponClickListener(FastFoodCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int type, int subPosition) {
        if (type == FastFoodCouponAdapter.TYPE_VALID_COUPON) {
            EventBus.getDefault().post(new CouponEvent(CouponEvent.SHOW_COUPON_PAGER,
                    fragment.tagCouponBean.getEfficacious_collected_coupon_list()
                            .get(0).getCoupon_list(), subPosition));
        } else {
            EventBus.getDefault().post(new CouponEvent(CouponEvent.SHOW_COUPON_PAGER,
                    fragment.tagCouponBean.getInvalid_collected_coupon_list(), subPosition));
        }
    }
}

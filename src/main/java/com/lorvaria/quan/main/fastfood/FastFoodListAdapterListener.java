/*
 * Turns a tap on a fast-food coupon row into a bus event that opens the coupon pager at that
 * position over the fragment's coupon list.
 */
package com.lorvaria.quan.main.fastfood;

import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponListAdapter;

import org.greenrobot.eventbus.EventBus;

class FastFoodListAdapterListener implements FastFoodCouponListAdapter.OnItemClickListener {

    final FastFoodListFragment fragment;

    FastFoodListAdapterListener(FastFoodListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // Nothing is posted once the fragment has no activity.
        if (fragment.getActivity() != null) {
            EventBus.getDefault().post(new CouponEvent(CouponEvent.SHOW_COUPON_PAGER, fragment.couponList, position));
        }
    }
}

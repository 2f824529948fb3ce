/*
 * Handles a tap on a collection row. Outside manage mode it navigates to the coupon's action URI
 * through ARouter. In manage mode it flips the coupon's selection flag and mirrors it onto the
 * row's check view.
 */
package com.lorvaria.quan.main.collect.adapter;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.main.collect.data.CollectCouponBean;

class ItemClickListener implements View.OnClickListener {

    final CollectAdapter adapter;
    final CollectCouponBean coupon;
    final CollectAdapter.CollectViewHolder holder;

    ItemClickListener(CollectAdapter adapter, CollectCouponBean coupon, CollectAdapter.CollectViewHolder holder) {
        this.adapter = adapter;
        this.coupon = coupon;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // manageMode is read at click time, so switching it on the adapter changes what rows that
        // are already bound do.
        if (!adapter.manageMode) {
            ARouter.getInstance().build(Uri.parse(coupon.getAction())).navigation();
        } else {
            // Both the bean and the view are set, so the stored selection and the visible check
            // stay in step.
            boolean checked = !coupon.isSelect();
            coupon.setSelect(checked);
            holder.collectItemView.setChecked(checked);
        }
    }
}

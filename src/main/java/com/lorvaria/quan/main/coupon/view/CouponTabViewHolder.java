package com.lorvaria.quan.main.coupon.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CouponTabViewHolder extends RecyclerView.ViewHolder {

    public CouponTabViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Minimal RecyclerView holder that wraps an item view and adds nothing.
 */
package com.lorvaria.quan.main.coupon.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}

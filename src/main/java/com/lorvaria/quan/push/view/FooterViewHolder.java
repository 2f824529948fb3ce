/*
 * Holds a footer row view for a RecyclerView and adds nothing beyond the base holder.
 */
package com.lorvaria.quan.push.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}

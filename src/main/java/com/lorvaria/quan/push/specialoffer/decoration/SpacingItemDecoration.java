/*
 * Adds a vertical gap above every RecyclerView item except the one at adapter position 0. The gap
 * size is read once, in pixels, from a dimension resource.
 */
package com.lorvaria.quan.push.specialoffer.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvaria.quan.push.PushResources;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(PushResources.DimenIds.itemSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 gets no top offset, so the list starts flush; from position 1 onward the gap
        // sits between neighbouring items.
        if (position != 0) {
            outRect.top = spacing;
        }
    }
}

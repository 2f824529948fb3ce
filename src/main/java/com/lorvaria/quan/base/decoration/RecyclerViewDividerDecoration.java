/*
 * Draws one-pixel dividers in a single color to the right of and below each visible RecyclerView
 * child, for lists and grids alike.
 */
package com.lorvaria.quan.base.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线：每个item的右侧和下方画一条1px的分割线（适用于列表与网格）
 */
public class RecyclerViewDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_SIZE = 1;

    private final Paint paint = new Paint();

    public RecyclerViewDividerDecoration(Context context, int colorRes) {
        paint.setColor(context.getResources().getColor(colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item reserves one pixel on its right and bottom, so the lines drawn in onDraw fall
        // in empty space rather than over the item.
        outRect.set(0, 0, DIVIDER_SIZE, DIVIDER_SIZE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right line runs one pixel past the bottom to fill the corner where it meets the
            // same item's bottom line.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + DIVIDER_SIZE, child.getBottom() + DIVIDER_SIZE, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + DIVIDER_SIZE, paint);
        }
    }
}

/*
 * RecyclerView decoration that shifts item-type rows sideways by column and draws a thin grey line
 * under every visible child. For each TYPE_ITEM child, getItemOffsets counts back to the nearest
 * row of another type to find the item's 1-based place in its group. It turns that place into a
 * column and a left offset. onDraw draws the lines across the parent's width inside its padding.
 */
package com.lorvaria.quan.main.businessman.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.main.businessman.adapter.BusinessmanAdapter;

public class SectionDecoration extends RecyclerView.ItemDecoration {
    private static final int PADDING = ScreenUtils.dpToPx(15f);//头部的内边距
    private final Paint paint;
    private int index;//下表索引, 用来处理横向排列的item
    private int columns = 1;
    public SectionDecoration(int columns) {
        this.columns = columns < 1 ? 1 : columns;
        paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setColor(0xFFF0F0F0);//灰色
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int viewType;
        if (holder != null) {
            viewType = holder.getItemViewType();
        } else {
            return;
        }
        switch (viewType) {
            // item rows laid out across the columns
            case BusinessmanAdapter.TYPE_ITEM:
                // 组内的序号: 从本项往前数到标题, 与调用的先后无关
                int position = holder.getLayoutPosition();
                index = 0;
                // Counts this item plus the consecutive items before it, so the first item after a
                // non-item row gets index 1.
                while (position - index >= 0 && parent.getAdapter().getItemViewType(position - index) == BusinessmanAdapter.TYPE_ITEM) {
                    index++;
                }
                int column = index % columns;
                // Column 0 counts as the last column. With 3 columns and P = PADDING, column 1
                // gives P/3, column 2 gives -P/3, and column 0 gives -P. With 1 column every item
                // gets -P.
                float v = PADDING * (1 - 2.0f / columns * (column == 0 ? columns : column));
                outRect.set((int) (v), 0, 0, 0);
                break;
            default:
                // Other view types get no offset here; outRect is left as passed in.
                index = 0;
                break;
        }
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line sits at each child's bottom plus its bottom margin, so one is drawn under
            // every child, the last included.
            int top = child.getBottom() + params.bottomMargin;
            c.drawLine(left, top, right, top, paint);
        }
    }
}

/*
 * Draws a centered row of page dots from two drawables, one for the selected page and one for the
 * rest. Layout sets each drawable's bounds and the horizontal start offset, and drawing steps
 * across the canvas from that offset using each drawable's intrinsic width plus dotSpacing.
 */
package com.lorvaria.quan.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lorvaria.quan.business.BusinessResources;

public class IndicatorView extends View {
    private int position;
    private int count;
    private Drawable selectedDrawable;
    private Drawable normalDrawable;
    private int dotSpacing;
    private int startX;

    public IndicatorView(Context context) {
        super(context);
        initDrawables();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    private void initDrawables() {
        // Both constructors load default drawables and spacing, so measuring and layout find
        // non-null drawables unless setDrawables is later given null.
        setDrawableRes(BusinessResources.DrawableRes.indicator_selected, BusinessResources.DrawableRes.indicator_normal);
        dotSpacing = getResources().getDimensionPixelSize(BusinessResources.DimenRes.indicator_spacing);
    }

    public void setDrawables(Drawable checked, Drawable normal) {
        this.selectedDrawable = checked;
        this.normalDrawable = normal;
        // Layout is requested because bounds and the start offset are only computed in onLayout.
        requestLayout();
    }

    public void setDrawableRes(int checked, int normal) {
        this.selectedDrawable = getResources().getDrawable(checked);
        this.normalDrawable = getResources().getDrawable(normal);
        requestLayout();
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With one page nothing is drawn, not even the superclass content.
        if(count == 1) {
            return;
        }
        super.dispatchDraw(canvas);
        canvas.save();
        int paddingTop = getPaddingTop();
        // Adding getScrollX keeps the dots fixed in the visible area when the view is scrolled.
        canvas.translate(startX + getScrollX(), paddingTop);
        for(int i = 0; i < count; i++) {
            if (i != position) {
                normalDrawable.draw(canvas);
                canvas.translate(dotSpacing + normalDrawable.getIntrinsicWidth(), 0);
            } else {
                selectedDrawable.draw(canvas);
                canvas.translate(dotSpacing + selectedDrawable.getIntrinsicWidth(), 0);
            }
        }

        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        selectedDrawable.setBounds(0, 0, selectedDrawable.getIntrinsicWidth(), selectedDrawable.getIntrinsicHeight());
        normalDrawable.setBounds(0, 0, normalDrawable.getIntrinsicWidth(), normalDrawable.getIntrinsicHeight());
        int width = getWidth();
        // Centers the row assuming every dot is as wide as the selected one, e.g. width 100, dot
        // 10, 3 dots, spacing 6 gives (100 - 30 - 12) / 2 = 29.
        startX = (width - selectedDrawable.getIntrinsicWidth() * count - dotSpacing * (count-1)) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an unspecified height is replaced, by the selected drawable's intrinsic height plus
        // vertical padding; width takes the default size.
        if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSizeAndState(getPaddingBottom() + getPaddingTop() + selectedDrawable.getIntrinsicHeight(), heightMeasureSpec, 0));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

/*
 * Image view that can paint a small dot in its top-right corner over the icon. Changing the dot's
 * visibility, drawable or size triggers a redraw. onDraw paints the dot after the image, so it
 * stays on top.
 */
package com.lorvaria.quan.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorvaria.quan.base.util.ScreenUtils;

/**
 * 带红点的图标，红点画在右上角
 */
public class IconImageView extends ImageView {

    private Drawable redDotDrawable;
    /**
     * The default edge length comes from ScreenUtils.dpToPx(6), while setRedDotSize sets the pixel
     * size directly.
     */
    private int redDotSize = ScreenUtils.dpToPx(6);
    private boolean redDotShown;

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setRedDotDrawable(Drawable drawable) {
        redDotDrawable = drawable;
        invalidate();
    }

    public void setRedDotSize(int size) {
        redDotSize = size;
        invalidate();
    }

    public void showRedDot() {
        redDotShown = true;
        invalidate();
    }

    public void hideRedDot() {
        redDotShown = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (redDotShown) {
            // When no drawable was set, a red oval is created once and kept, and a later
            // setRedDotDrawable call replaces it.
            if (redDotDrawable == null) {
                ShapeDrawable dot = new ShapeDrawable(new OvalShape());
                dot.getPaint().setColor(Color.RED);
                redDotDrawable = dot;
            }
            int right = getWidth() - getPaddingRight();
            int top = getPaddingTop();
            // The dot sits inside the padding at the top-right corner. With width 100, right
            // padding 10 and size 12, it spans x 78 to 90 and runs 12 pixels down from the top
            // padding.
            redDotDrawable.setBounds(right - redDotSize, top, right, top + redDotSize);
            redDotDrawable.draw(canvas);
        }
    }
}

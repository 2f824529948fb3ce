/*
 * An ImageView that, each time its size changes, turns itself 90 degrees and, if there is room,
 * enlarges itself evenly so the turned image fills the screen less fixed dp margins.
 */
package com.lorvaria.quan.main.fastfood;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorvaria.quan.base.util.ScreenUtils;

public class BigHorizontalImageView extends ImageView {
    public BigHorizontalImageView(Context context) {
        super(context);
    }

    public BigHorizontalImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BigHorizontalImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view is shown rotated by 90 degrees, so its height spans the screen width.
        float scaleWidth = (float)(ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(80.0F)) / (float)getHeight();
        // Axes are swapped: the width ends up vertical after rotation, so it is measured against
        // the screen height less 60 dp.
        float scaleHeight = (float)(ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(60.0F)) / (float)getWidth();

        // Keeps the smaller factor so both axes fit. For example, factors of 1.5 and 2.0 leave
        // 1.5.
        if (!(scaleWidth > scaleHeight)) {
            scaleHeight = scaleWidth;
        }

        // Only enlarges: a factor at or below 1 sets no scale here.
        if (scaleHeight > 1) {
            setScaleX(scaleHeight);
            setScaleY(scaleHeight);
        }

        // Rotation turns about the view's pivot, which by default is its centre.
        setRotation(90);
    }
}

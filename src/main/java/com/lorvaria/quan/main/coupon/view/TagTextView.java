/*
 * A pill-shaped tag label whose outline follows its text color. The constructor sizes it from the
 * tag_height dimension and gives it a rounded GradientDrawable background with a 1px stroke in
 * color 0, so the outline is transparent at first. The setTextColor(int) override recolors that
 * stroke along with the text. CouponListItemView creates these in code and colors each one per
 * tag.
 */
package com.lorvaria.quan.main.coupon.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.lorvaria.quan.main.AppResource;

public class TagTextView extends TextView {

    /**
     * The stroke width is in pixels, as GradientDrawable.setStroke expects.
     */
    private static final int STROKE_WIDTH = 1;
    private GradientDrawable background;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources res = getResources();
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResource.Dimen.tag_text_size));

        int tagHeight = res.getDimensionPixelOffset(AppResource.Dimen.tag_height);
        // Example: a 60px height gives 20px side padding and a 30px corner radius, so both ends
        // are full semicircles.
        int hPadding = tagHeight / 3;
        setPadding(hPadding, 0, hPadding, 0);
        setHeight(tagHeight);

        int cornerRadius = tagHeight / 2;
        background = new GradientDrawable();
        background.setCornerRadius(cornerRadius);
        background.setStroke(STROKE_WIDTH, 0);
        setBackground(background);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        background.setStroke(STROKE_WIDTH, color);
    }

}

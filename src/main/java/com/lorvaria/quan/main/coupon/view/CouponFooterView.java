/*
 * Footer view that shows or hides a single status text according to one of three state codes. The
 * text view is looked up by id in onFinishInflate, so the view must be inflated from a layout
 * containing that id before setState or getStatusText are useful.
 */
package com.lorvaria.quan.main.coupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.quan.main.AppResource;

public class CouponFooterView extends RelativeLayout {

    public static final int STATE_HIDDEN = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_END_REACHED = 2;

    private TextView statusText;

    public CouponFooterView(Context context) {
        super(context);
    }

    public CouponFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        statusText = (TextView) findViewById(AppResource.Id.footer_text);
    }

    public TextView getStatusText() {
        return statusText;
    }

    /**
     * Values other than the three constants leave the text as it was, and calling this before
     * inflation finishes fails on a null statusText.
     */
    public void setState(int state) {
        if (state == STATE_HIDDEN) {
            statusText.setVisibility(GONE);
        } else if (state == STATE_LOADING) {
            statusText.setVisibility(VISIBLE);
            statusText.setText("加载中");
        } else if (state == STATE_END_REACHED) {
            statusText.setVisibility(VISIBLE);
            statusText.setText("到底了...");
        }
    }

}

/*
 * Header for the invalid section of the collection list; after inflation it finds its title
 * TextView so callers can set the header text through getTitleView.
 */
package com.lorvaria.quan.main.collect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.quan.main.AppResource;

public class CollectInvalidHeaderView extends RelativeLayout {

    private TextView titleView;

    public CollectInvalidHeaderView(Context context) {
        super(context);
    }

    public CollectInvalidHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectInvalidHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stays null until inflation finishes, so getTitleView returns null before then or if the
        // layout lacks this id.
        titleView = (TextView) findViewById(AppResource.Id.invalid_header_title);
    }

    public TextView getTitleView() {
        return titleView;
    }
}

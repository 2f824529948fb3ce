/*
 * Loading container that mirrors its own visibility onto the child with id page_loading. Both GONE
 * and INVISIBLE map to GONE for that child, and the requested value is then applied to this layout
 * itself.
 */
package com.lorvaria.quan.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvaria.quan.business.BusinessResources;

public class CommonPageLoading extends LinearLayout {

    private View loadingView;

    public CommonPageLoading(Context context) {
        super(context);
    }

    public CommonPageLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonPageLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = findViewById(BusinessResources.IdRes.page_loading);
    }

    @Override
    public void setVisibility(int visibility) {
        // The child is only found in onFinishInflate, so earlier calls skip it and change only
        // this layout.
        if(null != loadingView) {
            if(visibility == GONE || visibility == INVISIBLE) {
                loadingView.setVisibility(GONE);
            }else {
                loadingView.setVisibility(VISIBLE);
            }
        }
        super.setVisibility(visibility);
    }
}

/*
 * Footer view for the collected-coupon list that exposes a clear button and a container that
 * callers show or hide. Its child views are looked up only once inflation completes, so it must be
 * built from a layout holding both ids, and listeners must be set after that.
 */
package com.lorvaria.quan.main.collect.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.main.AppResource;

/**
 * 清空列表尾部
 *
 */
public class ClearCollectFooterView extends FrameLayout {

    private View container;
    private TextView clearButton;

    public ClearCollectFooterView(@NonNull Context context) {
        super(context);
    }

    public ClearCollectFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearCollectFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Until this runs both fields are null, so getContainer and getClearButton return null
        // before inflation.
        container = findViewById(AppResource.Id.clear_collect_container);
        clearButton = (TextView) findViewById(AppResource.Id.clear_collect_button);
    }

    public void setClearClickListener(OnClickListener listener) {
        // Guards against a missing button; a listener passed before inflation is dropped, not
        // stored.
        if (clearButton != null) {
            clearButton.setOnClickListener(listener);
        }
    }

    public void showContainer() {
        ViewUtils.show(container);
    }

    public void hideContainer() {
        ViewUtils.hide(container);
    }

    public View getContainer() {
        return container;
    }

    public TextView getClearButton() {
        return clearButton;
    }
}

/*
 * Error page layout that binds a title text view and an action text view after XML inflation.
 * Callers set their text, either as a string or as a string resource id, and set the action click
 * listener. The resource variants resolve the id through the context and pass the result to the
 * text setters.
 */
package com.lorvaria.quan.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.quan.business.BusinessResources;

/**
 * 通用错误页面View
 *
 */
public class CommonErrorView extends FrameLayout {

    private TextView titleView;
    private TextView actionView;

    public CommonErrorView(Context context) {
        super(context);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(BusinessResources.IdRes.error_title);
        actionView = (TextView) findViewById(BusinessResources.IdRes.error_action);
    }

    /**
     * There is no null check, so this and the text setters must only be called after
     * onFinishInflate has assigned the views, and only when the layout holds both ids.
     */
    public void setActionClickListener(View.OnClickListener clickListener) {
        actionView.setOnClickListener(clickListener);
    }

    public void setTitleRes(int titleRes) {
        setTitleText(getContext().getString(titleRes));
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setActionRes(int actionRes) {
        setActionText(getContext().getString(actionRes));
    }

    public void setActionText(String action) {
        actionView.setText(action);
    }
}

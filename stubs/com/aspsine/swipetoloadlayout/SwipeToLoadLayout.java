/*
 * Lays out a refresh header above one target child and drives the header's triggers directly from
 * setRefreshing. No touch handling is overridden, so a drag never starts a refresh here, unlike
 * the library, where a released pull does.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for swipetoloadlayout's SwipeToLoadLayout (com.aspsine.swipetoloadlayout, not served by any
 * registry): only the members the app calls. It hosts a refresh header (the child that is a
 * {@link SwipeTrigger}, e.g. CommonSwipeHeaderView) above its target (the other child), whatever their ids.
 * setRefreshing(true) shows the header, takes it through its triggers and fires the OnRefreshListener, as the
 * library does once a pull is released; setRefreshing(false) completes and hides it again.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private View headerView;

    private View targetView;

    private OnRefreshListener refreshListener;

    private boolean refreshEnabled = true;

    private boolean refreshing;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeTrigger) {
                headerView = child;
                headerView.setVisibility(GONE);
            } else if (targetView == null) {
                targetView = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing || (refreshing && !refreshEnabled)) {
            return;
        }
        this.refreshing = refreshing;
        SwipeTrigger trigger = (SwipeTrigger) headerView;
        // The triggers run at once in this one call, with no scrolling animation between them,
        // unlike the library, which scrolls the header into place first.
        if (refreshing) {
            if (trigger != null) {
                headerView.setVisibility(VISIBLE);
                trigger.onPrepare();
                trigger.onRelease();
                if (headerView instanceof SwipeRefreshTrigger) {
                    ((SwipeRefreshTrigger) headerView).onRefresh();
                }
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (trigger != null) {
            trigger.onComplete();
            trigger.onReset();
            headerView.setVisibility(GONE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (targetView != null) {
            targetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            measureChild(headerView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int offset = 0;
        if (headerView != null && headerView.getVisibility() != GONE) {
            offset = headerView.getMeasuredHeight();
            headerView.layout(left, top, left + headerView.getMeasuredWidth(), top + offset);
        }
        if (targetView != null) {
            targetView.layout(left, top + offset, left + targetView.getMeasuredWidth(),
                    top + offset + targetView.getMeasuredHeight());
        }
    }
}

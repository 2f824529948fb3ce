/*
 * Resizes an activity's content view when the soft keyboard opens in full-screen or translucent
 * layouts, where adjustResize does not take effect. It listens for global layout events on the
 * content view's first child and sets that child's height from the visible window area on each
 * one. Calling release stops the updates.
 */
package com.lorvaria.quan.business.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时调整页面高度 (全屏/沉浸式下 adjustResize 不生效的处理)
 */
public class SoftKeyboardResizer implements ViewTreeObserver.OnGlobalLayoutListener {

    private View contentChild;
    private ViewGroup.LayoutParams layoutParams;
    private int usableHeightPrevious;

    public SoftKeyboardResizer(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentChild = content.getChildAt(0);
        layoutParams = contentChild.getLayoutParams();
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        contentChild.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        // Comparing with the previous height avoids re-laying out when nothing changed. Without
        // it, requestLayout would trigger a new layout pass each time.
        if (usableHeight != usableHeightPrevious && usableHeight > 0) {
            // With a 1920px root and a visible height of 1100, the gap of 820 exceeds 480, so the
            // child becomes 1100px tall. At a visible height of 1850, the gap of 70 resets it to
            // MATCH_PARENT.
            int screenHeight = contentChild.getRootView().getHeight();
            // 高度差超过屏幕的1/4时认为软键盘弹出
            layoutParams.height = screenHeight - usableHeight > screenHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            contentChild.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }

    public void release() {
        if (contentChild != null) {
            contentChild.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            contentChild = null;
        }
    }
}

/*
 * Null-tolerant helpers that call setVisibility only when the state would change. hide uses GONE,
 * which also frees the view's layout space.
 */
package com.lorvaria.quan.business.view;

import android.view.View;

/**
 * View显示/隐藏工具
 */
public final class ViewUtils {

    public static void show(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }
}

/*
 * Closes the owning BusinessmanActivity by calling its finish method whenever the attached view is
 * clicked.
 */
package com.lorvaria.quan.main.businessman;

import android.view.View;

/**
 * 普通单击点击事件处理
 */
class BackClickListener implements View.OnClickListener {
    final BusinessmanActivity activity;

    BackClickListener(BusinessmanActivity businessmanActivity) {
        activity = businessmanActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Starts the data fetch again on the owning activity's presenter whenever the attached view is
 * clicked.
 */
package com.lorvaria.quan.main.businessman;

import android.view.View;

/**
 * 数据刷新失败重试
 */
class RetryClickListener implements View.OnClickListener {
    final BusinessmanActivity activity;

    RetryClickListener(BusinessmanActivity businessmanActivity) {
        activity = businessmanActivity;
    }

    @Override
    public void onClick(View view) {
        activity.presenter.fetchData();
    }
}

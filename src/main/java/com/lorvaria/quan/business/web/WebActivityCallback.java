/*
 * Callbacks a web screen implements so the JavaScript bridge can close it, reload it, set its
 * title, and drive its page and refresh state.
 */
package com.lorvaria.quan.business.web;

import android.app.Activity;

/**
 * 网页页面回调：网页页面实现，供JS代理 (BaseWebInterface) 回调
 */
public interface WebActivityCallback {

    Activity getActivity();

    void close();

    void onPageStart();

    void onPageFinish();

    void onLoadingChanged(boolean isLoading);

    void startRefresh();

    void stopRefresh();

    void onTitleReceived(String title);

    void reload();
}

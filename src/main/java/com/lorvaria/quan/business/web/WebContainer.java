/*
 * Maps the WebActivityCallback methods onto a second set of names through default methods. For
 * example, a page title arrives at onWebData, and onLoadingChanged passes its flag straight to
 * setRefreshEnabled. Implementers supply the seven new methods, plus startRefresh and stopRefresh,
 * which have no defaults.
 */
package com.lorvaria.quan.business.web;

import android.app.Activity;

/**
 * 网页容器：与 WebActivityCallback 是同一回调，方法名不同 (优惠券详情页使用)
 */
public interface WebContainer extends WebActivityCallback {

    Activity getHostActivity();

    void onWebNotify();

    void onWebData(String data);

    void onWebAction();

    void setRefreshEnabled(boolean isRefreshable);

    void showPageLoading();

    void hidePageLoading();

    default Activity getActivity() {
        return getHostActivity();
    }

    default void close() {
        onWebNotify();
    }

    default void onPageStart() {
        showPageLoading();
    }

    default void onPageFinish() {
        hidePageLoading();
    }

    default void onLoadingChanged(boolean isLoading) {
        setRefreshEnabled(isLoading);
    }

    default void onTitleReceived(String title) {
        onWebData(title);
    }

    default void reload() {
        onWebAction();
    }
}

/*
 * Single-method callback that gets true when there is a new message and false otherwise.
 */
package com.lorvaria.quan.business.ui;

/**
 * 推送消息状态回调: 是否有新消息
 */
public interface StateCallback {

    void onStateChanged(boolean hasNew);
}

/*
 * Callback that receives the new unread message count each time it changes.
 */
package com.lorvaria.quan.business.ui;

/**
 * 未读消息数回调
 */
public interface HeightCallback {

    void onUnreadCountChanged(int count);
}

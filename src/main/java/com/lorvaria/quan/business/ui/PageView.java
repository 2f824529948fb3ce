/*
 * ARouter provider interface for push: turning it on or off, the client ID, the unread count with
 * a change callback, state callbacks, setup and reloading messages.
 */
package com.lorvaria.quan.business.ui;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 推送模块对外提供的服务(/push/provider/PushProviderService)
 */
public interface PageView extends IProvider {

    void setHeightCallback(HeightCallback callback);

    /**
     * @return 推送是否打开
     */
    boolean isPushEnabled();

    /**
     * 打开或关闭推送
     */
    void setPushEnabled(boolean enabled);

    /**
     * 更新推送的 clientId
     */
    void updateClientId(String clientId);

    /**
     * @return 未读消息数
     */
    int getUnreadCount();

    /**
     * 初始化推送
     */
    void initPush();

    /**
     * 重新加载消息
     */
    void reloadMessages();

    void addStateCallback(StateCallback callback);
}

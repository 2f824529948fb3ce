/*
 * Declares the account operations that callers reach through ARouter: checking login state,
 * reading the user info and token, saving or clearing the user, asking for a refresh from the
 * server, and adding or removing AccountListener instances.
 */
package com.lorvaria.quan.business.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lorvaria.quan.business.account.model.UserInfoBean;

/**
 * Extending IProvider lets ARouter look up an implementation of this interface and hand it to
 * callers.
 */
public interface AccountService extends IProvider {
    /**
     * 是否登录
     *
     * @param context
     * @return
     */
    boolean isLoggedIn(Context context);

    /**
     * 获取用户信息
     *
     * @param context
     * @return
     */
    UserInfoBean getUserInfo(Context context);

    /**
     * 获取Token
     *
     * @return
     */
    String getToken();

    void registerListener(AccountListener listener);

    void unregisterListener(AccountListener listener);

    void saveUserInfo(UserInfoBean userInfoBean);

    void logout();

    /**
     * 与服务器同步登录状态：重新拉取当前用户信息
     */
    void refreshUserInfo();
}

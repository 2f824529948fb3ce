/*
 * Exposes the account module to other modules as an ARouter provider by forwarding each call to
 * the AccountModel singleton. Methods without a Context parameter use the application context
 * stored by init, so init must run before them. logout clears the stored user, fetches user info
 * again and notifies listeners with code 2.
 */
package com.lorvaria.quan.account.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.quan.account.model.AccountModel;
import com.lorvaria.quan.business.account.AccountListener;
import com.lorvaria.quan.business.account.AccountService;
import com.lorvaria.quan.business.account.model.UserInfoBean;

/**
 * 账号服务：供其他模块通过 ARouter 使用 {@link AccountModel}
 */
@Route(path = "/account/provider/AccountService")
public class AccountServiceImpl implements AccountService {

    private Context context;

    @Override
    public void init(Context context) {
        // Keeps the application context rather than the caller's, so holding it does not keep an
        // activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isLoggedIn(Context context) {
        return AccountModel.getInstance(context).isLogin();
    }

    @Override
    public UserInfoBean getUserInfo(Context context) {
        return AccountModel.getInstance(context).getUserInfo();
    }

    @Override
    public String getToken() {
        UserInfoBean userInfo = AccountModel.getInstance(context).getUserInfo();
        // Returns null instead of failing when no user info is stored.
        return userInfo == null ? null : userInfo.getAccess_token();
    }

    @Override
    public void registerListener(AccountListener listener) {
        AccountModel.getInstance(context).addListener(listener);
    }

    @Override
    public void unregisterListener(AccountListener listener) {
        AccountModel.getInstance(context).removeListener(listener);
    }

    @Override
    public void saveUserInfo(UserInfoBean userInfoBean) {
        AccountModel.getInstance(context).setUserInfo(userInfoBean);
    }

    /**
     * 退出登录：清掉本地的用户和 Token，重新拉取用户信息，通知监听者
     */
    @Override
    public void logout() {
        AccountModel accountModel = AccountModel.getInstance(context);
        accountModel.setUserInfo(null);
        accountModel.fetchUserInfo();
        // Listeners are notified only after the local user has been cleared and the fetch has been
        // started.
        accountModel.notifyListeners(2);
    }

    /**
     * 与服务器同步登录状态：重新拉取当前用户信息，服务器上已退出的登录在本地也退出
     */
    @Override
    public void refreshUserInfo() {
        AccountModel.getInstance(context).fetchUserInfo();
    }
}

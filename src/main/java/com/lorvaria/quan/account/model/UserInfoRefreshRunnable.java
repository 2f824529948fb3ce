/*
 * Runs on TaskExecutor after a successful profile update and calls onSuccess on every listener
 * registered with that listener's model.
 */
package com.lorvaria.quan.account.model;

class UserInfoRefreshRunnable implements Runnable {

    final UserInfoUpdateSuccessListener listener;

    UserInfoRefreshRunnable(UserInfoUpdateSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 通知用户信息更新监听器
        listener.accountModel.notifyListeners(0);
    }
}

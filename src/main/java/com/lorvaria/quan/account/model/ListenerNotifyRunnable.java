/*
 * Runs a type 4 notification, which calls onCancel on every registered account listener, on a
 * TaskExecutor thread instead of the thread that changed the profile.
 */
package com.lorvaria.quan.account.model;

class ListenerNotifyRunnable implements Runnable {

    final AccountModel accountModel;

    ListenerNotifyRunnable(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    @Override
    public void run() {
        accountModel.notifyListeners(4);
    }
}

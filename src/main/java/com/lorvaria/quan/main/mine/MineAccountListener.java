package com.lorvaria.quan.main.mine;

import com.lorvaria.quan.business.account.AccountListener;

class MineAccountListener implements AccountListener {
    final MineFragment fragment;

    MineAccountListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (fragment.r() == null) {
            return;
        }
        if (fragment.accountService != null) {
            fragment.userInfo = fragment.accountService.getUserInfo(fragment.r().getApplicationContext());
        }
        fragment.refreshUserInfo();
    }

    @Override
    public void onFailure() {
        if (fragment.r() == null) {
            return;
        }
        if (fragment.accountService != null) {
            fragment.userInfo = fragment.accountService.getUserInfo(fragment.r().getApplicationContext());
        }
        fragment.refreshUserInfo();
    }

    @Override
    public void onCancel() {
        if (fragment.r() == null) {
            return;
        }
        if (fragment.accountService != null) {
            fragment.userInfo = fragment.accountService.getUserInfo(fragment.r().getApplicationContext());
        }
        fragment.refreshUserInfo();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }
}

/*
 * Reacts to account operation results for the mine page: success, failure and cancellation each
 * re-read the user info from the account service and redraw it, while start and finish do nothing.
 */
package com.lorvaria.quan.main.mine;

import com.lorvaria.quan.business.account.AccountListener;

class MineAccountListener implements AccountListener {
    final MineFragment fragment;

    MineAccountListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // Returns early once the fragment is detached, since there is no activity to take a
        // context from.
        if (fragment.getActivity() == null) {
            return;
        }
        // Without an account service, the previous user info is kept and redrawn as it is.
        if (fragment.accountService != null) {
            fragment.userInfo = fragment.accountService.getUserInfo(fragment.getActivity().getApplicationContext());
        }
        fragment.refreshUserInfo();
    }

    @Override
    public void onFailure() {
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.accountService != null) {
            fragment.userInfo = fragment.accountService.getUserInfo(fragment.getActivity().getApplicationContext());
        }
        fragment.refreshUserInfo();
    }

    @Override
    public void onCancel() {
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.accountService != null) {
            fragment.userInfo = fragment.accountService.getUserInfo(fragment.getActivity().getApplicationContext());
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

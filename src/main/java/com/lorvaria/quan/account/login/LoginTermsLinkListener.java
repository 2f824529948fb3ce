/*
 * Click handler for the login screen's user-agreement link: each click first reports a click
 * statistic tagged with the login page and the terms target, then opens the user agreement.
 */
package com.lorvaria.quan.account.login;

import android.view.View;

import com.lorvaria.quan.base.util.IntentUtils;
import com.lorvaria.quan.business.analytics.StatHelper;

class LoginTermsLinkListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginTermsLinkListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 统计用户操作 - 点击用户协议
        StatHelper.reportClick(activity.getApplicationContext(), "Login_Page", "Terms", "Terms_Page");
        // 跳转用户协议
        IntentUtils.openUserAgreement();
    }
}

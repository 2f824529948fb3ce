/*
 * Click handler for the login screen's privacy-policy link: each click first reports a click
 * statistic tagged with the login page and the privacy target, then opens the privacy policy.
 */
package com.lorvaria.quan.account.login;

import android.view.View;

import com.lorvaria.quan.base.util.IntentUtils;
import com.lorvaria.quan.business.analytics.StatHelper;

class LoginPrivacyLinkListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginPrivacyLinkListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 统计用户操作 - 点击隐私政策
        StatHelper.reportClick(activity.getApplicationContext(), "Login_Page", "Privacy", "Privacy_Page");
        // 跳转隐私政策
        IntentUtils.openPrivacyPolicy();
    }
}

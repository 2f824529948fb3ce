/*
 * Lets the user log in with a phone number and an SMS code. One onClick handles all three buttons.
 * Back always closes the screen. Every other button first needs a valid phone number, then either
 * asks AccountModel to send a code and starts a once-a-second countdown on the Handler, or submits
 * a login request. Login progress comes back later as AccountEvent posts on the EventBus, which
 * drive the loading indicator and the toasts, and close the screen on success. The Handler
 * messages and the EventBus registration are both released in onDestroy.
 */
package com.lorvaria.quan.account.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.quan.account.AccountResources;
import com.lorvaria.quan.account.event.AccountEvent;
import com.lorvaria.quan.account.model.AccountModel;
import com.lorvaria.quan.account.user.MobilePhoneActivity;
import com.lorvaria.quan.business.account.model.LoginRequestBean;
import com.lorvaria.quan.business.activity.BaseLoadingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面：手机号 + 短信验证码
 */
@Route(path = "/account/login/LoginActivity")
public class LoginActivity extends BaseLoadingActivity implements View.OnClickListener, Handler.Callback
{
    EditText phoneInput;
    EditText codeInput;
    TextView sendCodeButton;
    AccountModel accountManager;
    /**
     * Seconds left before the send-code button is enabled again; reset to the full value on each
     * send.
     */
    long countdownSeconds = AccountModel.SMS_COUNTDOWN_SECONDS;
    /**
     * Built while the activity is constructed, so it uses the main looper and each tick may update
     * the button text.
     */
    Handler countdownHandler = new Handler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(AccountResources.Layout.activity_login);
        // Registered before any click can start a login, so no AccountEvent is missed; paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        accountManager = AccountModel.getInstance(getApplicationContext());
        findViewById(AccountResources.Id.back_button).setOnClickListener(this);
        phoneInput = (EditText) findViewById(AccountResources.Id.phone_input);
        codeInput = (EditText) findViewById(AccountResources.Id.code_input);
        sendCodeButton = (TextView) findViewById(AccountResources.Id.send_code_button);
        sendCodeButton.setOnClickListener(this);
        findViewById(AccountResources.Id.login_button).setOnClickListener(this);
        findViewById(AccountResources.Id.terms_link).setOnClickListener(new LoginTermsLinkListener(this));
        findViewById(AccountResources.Id.privacy_link).setOnClickListener(new LoginPrivacyLinkListener(this));
    }
    
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        String phone = phoneInput.getText().toString();
        // The order of checks matters: back is tested before the phone check so the screen can
        // close with an empty field, and the phone check then guards both send-code and login.
        if (id == AccountResources.Id.back_button) {
            finish();
        } else if (!MobilePhoneActivity.isValidPhone(phone)) {
            Toast.makeText(getApplicationContext(), AccountResources.StringRes.invalid_phone, Toast.LENGTH_SHORT).show();
        } else if (id == AccountResources.Id.send_code_button) {
            Toast.makeText(getApplicationContext(), AccountResources.StringRes.code_sent, Toast.LENGTH_SHORT).show();
            accountManager.requestSmsCode(phone);
            // Reset before the first tick so each send starts from the full count.
            countdownSeconds = AccountModel.SMS_COUNTDOWN_SECONDS;
            countdownHandler.sendEmptyMessage(0);
            // Stays disabled until handleMessage counts down to zero, which blocks repeated code
            // requests during the countdown.
            sendCodeButton.setEnabled(false);
        } else if (TextUtils.isEmpty(codeInput.getText())) {
            Toast.makeText(getApplicationContext(), AccountResources.StringRes.empty_code, Toast.LENGTH_SHORT).show();
        } else {
            LoginRequestBean loginRequest = new LoginRequestBean();
            // Login type 1 is paired with the phone number as login name; the SMS code goes to
            // login as a separate argument.
            loginRequest.setLoginType(1);
            loginRequest.setLoginName(phone);
            accountManager.login(loginRequest, codeInput.getText().toString());
        }
    }
    
    /**
     * 验证码倒计时
     */
    @Override
    public boolean handleMessage(Message msg)
    {
        // Each tick shows the current count, decrements it and schedules the next tick one second
        // later. If the count starts at 3, the button reads the label with 3s, then 2s, then 1s,
        // and the fourth tick finds zero, restores the plain label and enables the button.
        if (countdownSeconds > 0) {
            sendCodeButton.setText(getString(AccountResources.StringRes.get_code) + countdownSeconds + "s");
            countdownSeconds--;
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(getString(AccountResources.StringRes.get_code));
        }
        return true;
    }
    
    /**
     * Delivered on the main thread so the UI calls are allowed; event types other than 1, 2 and 3
     * fall through the switch and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerLoginEvent(AccountEvent event)
    {
        switch (event.getType()) {
            case 1: // 登录中
                showLoading();
                break;
            case 2: // 登录失败
                hideLoading();
                Toast.makeText(getApplicationContext(), AccountResources.StringRes.login_fail, Toast.LENGTH_SHORT).show();
                break;
            case 3: // 登录成功
                hideLoading();
                Toast.makeText(getApplicationContext(), AccountResources.StringRes.login_success, Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops pending ticks so the countdown cannot touch the button after the activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    protected boolean shouldInjectRoute() {
        return false;
    }
}

/*
 * Screen for binding a new mobile number: the user enters a number, requests an SMS code, types
 * the code and submits. The listener and handler objects created here receive this activity and
 * work through its package-private fields (inputs, buttons, mobileNum, countdownSeconds,
 * countdownHandler), which hold the shared state of the flow. Request progress arrives as
 * AccountEvent posts on the EventBus and drives the loading overlay, the toasts and closing the
 * screen. The typed number and code survive recreation through the saved-state bundle under the
 * keys mobnum and scode.
 */
package com.lorvaria.quan.account.user;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.lorvaria.quan.account.AccountResources;
import com.lorvaria.quan.account.event.AccountEvent;
import com.lorvaria.quan.account.model.AccountModel;
import com.lorvaria.quan.account.model.UserInfoWarpBean;
import com.lorvaria.quan.business.account.model.UserInfoBean;
import com.lorvaria.quan.business.activity.BaseLoadingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机号页面
 */
@Route(path = "/account/user/MobilePhoneActivity")
public class MobilePhoneActivity extends BaseLoadingActivity
{
    /**
     * Route parameter mobnum; when null the current-number row is hidden, otherwise the row shows
     * this value.
     */
    @Autowired(name = "mobnum")
    protected String presetMobile;
    EditText phoneInput;
    EditText codeInput;
    TextView sendCodeButton;
    View bindButton;
    AccountModel accountManager;
    String mobileNum;
    String smsCode;
    /**
     * Seconds left in the resend countdown; reset to AccountModel.SMS_COUNTDOWN_SECONDS each time
     * a code is requested.
     */
    long countdownSeconds = AccountModel.SMS_COUNTDOWN_SECONDS;
    /**
     * Drives the countdown; onDestroy removes its pending messages and nulls the field.
     */
    Handler countdownHandler = new CountdownHandler(this);
    UserInfoBean currentUser;
    UserInfoWarpBean userInfoWarp;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(AccountResources.Layout.activity_mobile_phone);
        // Registered here and unregistered in onDestroy, so request progress events reach
        // handlerUserInfoEvent while the screen exists.
        EventBus.getDefault().register(this);
        accountManager = AccountModel.getInstance(getApplicationContext());
        initUserData();
        initViews();
        // Typed values are restored only after initViews has assigned the input fields;
        // onRestoreInstanceState repeats this with the same keys.
        if (savedInstanceState != null) {
            String pnum = savedInstanceState.getString("mobnum", null);
            String scode = savedInstanceState.getString("scode", null);
            if (pnum != null && phoneInput != null) {
                phoneInput.setText(pnum);
            }
            if (scode != null && codeInput != null) {
                codeInput.setText(scode);
            }
        }
    }
    
    private void initUserData()
    {
        // Requires a stored user: getSex is called directly on the returned bean, and
        // SendCodeClickListener later compares against its number.
        currentUser = AccountModel.getInstance(getApplicationContext()).getUserInfo();
        userInfoWarp = new UserInfoWarpBean();
        userInfoWarp.setSex(currentUser.getSex());
    }
    
    private void initViews()
    {
        findViewById(AccountResources.Id.back_button).setOnClickListener(new MobileBackClickListener(this));
        sendCodeButton = (TextView) findViewById(AccountResources.Id.send_code_button);
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        phoneInput = (EditText) findViewById(AccountResources.Id.phone_input);
        codeInput = (EditText) findViewById(AccountResources.Id.code_input);
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        bindButton = findViewById(AccountResources.Id.bind_button);
        // Starts disabled; CodeTextWatcher and SendCodeClickListener enable it once a code has
        // been typed.
        bindButton.setEnabled(false);
        bindButton.setOnClickListener(new BindPhoneClickListener(this));
        if (presetMobile == null) {
            findViewById(AccountResources.Id.current_phone_layout).setVisibility(View.GONE);
        } else {
            findViewById(AccountResources.Id.current_phone_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(AccountResources.Id.current_phone_text)).setText(presetMobile);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerUserInfoEvent(AccountEvent event)
    {
        // Event types other than 5, 6 and 7 are ignored.
        switch (event.getType()) {
            case 5: // 请求中
                showLoading();
                break;
            case 6: // 请求失败
                hideLoading();
                // A Volley error gets the generic network message; an Integer is a result code,
                // with 0 and 3 mapped to dedicated string resources and any other value shown as
                // its number.
                if (event.getData() instanceof VolleyError) {
                    Toast.makeText(getApplicationContext(), "绑定失败，请检查网络", Toast.LENGTH_SHORT).show();
                } else if (event.getData() instanceof Integer) {
                    Integer code = (Integer) event.getData();
                    if (code == 0) {
                        Toast.makeText(getApplicationContext(), AccountResources.StringRes.bind_fail_code_0, Toast.LENGTH_SHORT).show();
                    } else if (code == 3) {
                        Toast.makeText(getApplicationContext(), AccountResources.StringRes.bind_fail_code_3, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), event.getData().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 7: // 请求成功
                hideLoading();
                Toast.makeText(getApplicationContext(), AccountResources.StringRes.bind_success, Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
    
    /**
     * Accepts exactly 11 characters starting with '1' and checks nothing else: "12345678901"
     * passes, "2345678901" (10 characters) and "22345678901" (wrong first character) fail, and
     * null or empty fails first.
     */
    public static boolean isValidPhone(String phone)
    {
        return !TextUtils.isEmpty(phone) && phone.length() == 11 && phone.charAt(0) == '1';
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // removeCallbacksAndMessages(null) drops every pending countdown message before the field
        // is cleared.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    protected boolean shouldInjectRoute() {
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Repeats the restoration done in onCreate with the same keys and null checks, so on
        // recreation both fields are set twice from the same bundle.
        if (savedInstanceState != null) {
            String pnum = savedInstanceState.getString("mobnum", null);
            String scode = savedInstanceState.getString("scode", null);
            if (pnum != null && phoneInput != null) {
                phoneInput.setText(pnum);
            }
            if (scode != null && codeInput != null) {
                codeInput.setText(scode);
            }
        }
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current text of both fields under mobnum and scode, the keys read back in
        // onCreate and onRestoreInstanceState; empty fields are saved as empty strings.
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putString("mobnum", phoneInput.getText().toString());
        outState.putString("scode", codeInput.getText().toString());
        super.onSaveInstanceState(outState);
    }
}

/*
 * Nickname editing screen. On create it registers with EventBus, loads the current user from
 * AccountModel, copies that user's sex into a new UserInfoWarpBean and fills the name field with
 * the current username. The back, clear and save buttons and the text watcher are separate classes
 * given this activity. The screen hides its loading view and closes when an account event of type
 * 7 arrives on the main thread, and it unregisters from EventBus in onDestroy.
 */
package com.lorvaria.quan.account.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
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
 * 昵称设置页面
 */
@Route(path = "/account/user/UserNameActivity")
public class UserNameActivity extends BaseLoadingActivity
{
    /**
     * These fields are package-private, so the listener and watcher classes created in initViews
     * can reach them through the activity reference.
     */
    UserInfoWarpBean userInfoWarp;
    View saveButton;
    View clearButton;
    EditText nameInput;
    UserInfoBean currentUser;
    AccountModel accountManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(AccountResources.Layout.activity_user_name);
        EventBus.getDefault().register(this);
        accountManager = AccountModel.getInstance(getApplicationContext());
        // initUserData must run before initViews, because initViews reads currentUser to prefill
        // the name input.
        initUserData();
        initViews();
    }
    
    private void initUserData()
    {
        currentUser = AccountModel.getInstance(getApplicationContext()).getUserInfo();
        userInfoWarp = new UserInfoWarpBean();
        userInfoWarp.setSex(currentUser.getSex());
    }
    
    private void initViews()
    {
        findViewById(AccountResources.Id.back_button).setOnClickListener(new CloseClickListener(this));
        saveButton = findViewById(AccountResources.Id.save_button);
        clearButton = findViewById(AccountResources.Id.clear_button);
        nameInput = (EditText) findViewById(AccountResources.Id.name_input);
        nameInput.setText(currentUser.getUsername());
        // Puts the cursor after the prefilled name.
        nameInput.setSelection(nameInput.getText().length());
        nameInput.addTextChangedListener(new NameTextWatcher(this));
        clearButton.setOnClickListener(new ClearNameClickListener(this));
        saveButton.setOnClickListener(new SaveNameClickListener(this));
    }
    
    /**
     * MAIN thread mode lets this handler touch views, and event types other than 7 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerUserInfoEvent(AccountEvent event)
    {
        switch (event.getType()) {
            case 7: // 请求成功
                hideLoading();
                finish();
                break;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // This pairs with the register call in onCreate, so the bus stops delivering events to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Returns false from the base hook, and this screen reads no intent extras of its own.
     */
    @Override
    protected boolean shouldInjectRoute() {
        return false;
    }
}

/*
 * Process-wide account state holder: it keeps the current user profile in memory and in shared
 * preferences, starts account network calls through AccountApi, and tells interested code about
 * changes. Login and profile updates post an AccountEvent on EventBus before their request is
 * queued. The Volley listener classes in this package then parse the response, call setUserInfo
 * and post the result events. setUserInfo saves the profile as JSON and, when the saved JSON
 * changes, notifies registered AccountListener objects on a TaskExecutor thread. The listener list
 * is guarded by the lock array; the profile is guarded by the UserInfoBean class monitor.
 */
package com.lorvaria.quan.account.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.lorvaria.quan.account.event.AccountEvent;
import com.lorvaria.quan.base.thread.TaskExecutor;
import com.lorvaria.quan.business.account.AccountListener;
import com.lorvaria.quan.business.account.model.LoginRequestBean;
import com.lorvaria.quan.business.account.model.UserInfoBean;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.business.service.JsonHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountModel {
    /**
     * Read once when the singleton is built; later changes to the global switch do not reach
     * requests made through this instance.
     */
    private final boolean debugMode = GlobalSwitch.isEnabled();
    private final String TAG = "AccountModel";
    private static AccountModel instance;
    public static final long SMS_COUNTDOWN_SECONDS = 60;
    /**
     * 用户信息
     */
    private UserInfoBean userInfo;

    private Context appContext;
    /**
     * Monitor for every access to listeners; the one-byte array serves only as a lock object.
     */
    private final byte[] lock = new byte[1];
    private List<AccountListener> listeners;

    private AccountApi accountApi;

    private AccountModel(Context context) {
        appContext = context.getApplicationContext();
        accountApi = new AccountApi(context);
        listeners = new ArrayList<>();
    }

    /**
     * Double-checked lazy creation. The first caller's context decides which application context
     * and API handler the singleton keeps; context arguments on later calls are ignored.
     */
    public static AccountModel getInstance(Context context) {
        if(instance == null) {
            synchronized (AccountModel.class) {
                if(instance == null) {
                    instance = new AccountModel(context);
                }
            }
        }
        return instance;
    }

    /**
     * 登录
     */
    public void login(LoginRequestBean loginRequestBean, String smscode) {
        // Posted before the request is built. If building throws, the exception is printed and
        // this method posts no other event.
        EventBus.getDefault().post(new AccountEvent(1));
        try {
            accountApi.requestLogin(loginRequestBean, smscode, new LoginSuccessListener(this), new LoginErrorListener(this), debugMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求发送短信验证码
     */
    public void requestSmsCode(String phoneNo) {
        try {
            // Both listeners ignore the outcome, so the caller gets no success or failure signal
            // for the SMS request.
            accountApi.requestSmsCode(phoneNo, new SilentSuccessListener(this), new SilentErrorListener(this), debugMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求拉取用户信息
     */
    public void fetchUserInfo() {
        try {
            // On success the parsed profile replaces the stored one through setUserInfo; errors
            // are ignored.
            accountApi.requestUserInfo(new UserInfoSuccessListener(this), new UserInfoSilentErrorListener(this), debugMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(UserInfoWarpBean userInfoWrap, String smscode) {
        // Posted before the request is built, as in login.
        EventBus.getDefault().post(new AccountEvent(5));
        try {
            accountApi.requestUpdateUserInfo(userInfoWrap, smscode, new UserInfoUpdateSuccessListener(this), new UserInfoUpdateErrorListener(this), debugMode);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Duplicates are skipped by an equals check, so a listener registered twice still gets one
     * callback per notification. Once release has nulled the list, adds are dropped.
     */
    public void addListener(AccountListener listener) {
        synchronized (lock) {
            if(listeners != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(AccountListener listener) {
        synchronized (lock) {
            if(listeners != null && listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public void clearListeners() {
        synchronized (lock) {
            if(listeners != null) {
                listeners.clear();
            }
        }
    }

    /**
     * Maps type to a callback: 0 onSuccess, 1 onFailure, 2 onStart, 3 onFinish, 4 onCancel; any
     * other value calls nothing. Callbacks run in registration order on the calling thread while
     * the lock is held, and null entries are skipped.
     */
    public void notifyListeners(int type) {
        synchronized (lock) {
            if(listeners != null) {
                AccountListener listener;
                for (int i = 0; i < listeners.size(); i++) {
                    listener = listeners.get(i);
                    if(listener != null) {
                        switch (type) {
                            case 0:
                                listener.onSuccess();
                                break;
                            case 1:
                                listener.onFailure();
                                break;
                            case 2:
                                listener.onStart();
                                break;
                            case 3:
                                listener.onFinish();
                                break;
                            case 4:
                                listener.onCancel();
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Logged in means a profile exists and its login type is neither 0 nor 3; for example, a
     * stored profile with login type 3 returns false.
     */
    public boolean isLogin() {
        UserInfoBean userInfoBean = getUserInfo();
        return userInfoBean != null && userInfoBean.getLogin_type() != 3 && userInfoBean.getLogin_type() != 0;
    }

    public static final String LOGIN_PREFERENCE_NAME = "login_preference_name";
    public static final String LOGIN_INFO_KEY = "login_info_key";

    /**
     * Loads from preferences only while the field is null. If the stored text is missing or fails
     * to parse, the field stays null, null is returned, and the next call tries the load again.
     */
    public UserInfoBean getUserInfo() {
        synchronized (UserInfoBean.class) {
            if(userInfo == null ) {
                SharedPreferences pref = appContext.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
                try {
                    String infoString = pref.getString(LOGIN_INFO_KEY, null);
                    userInfo = JSON.parseObject(infoString, UserInfoBean.class);
                } catch (Exception e) {
                }
            }
            return userInfo;
        }
    }

    public void setUserInfo(UserInfoBean userInfo) {
        synchronized (UserInfoBean.class) {
            SharedPreferences pref = appContext.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // The old JSON is captured before the field is replaced so the change test below has
            // something to compare against.
            String oldInfoString = null, newInfoString = null;
            if(this.userInfo != null) {
                oldInfoString = JSON.toJSONString(this.userInfo);
            }
            this.userInfo = userInfo;
            if(userInfo != null) {
                newInfoString = JSON.toJSON(userInfo).toString();
                // Each non-null profile forwards its daily check reminder value to the main
                // provider service.
                updateDailyCheckRemind(userInfo.getDaily_check_remind());
            }
            // A null profile writes a null value, which Android shared preferences treat as
            // removing the key.
            editor.putString(LOGIN_INFO_KEY, newInfoString);
            editor.apply();
            // Only real changes notify: null to a profile, a profile to null, or different JSON.
            // Setting null twice notifies nobody. The notification is queued on TaskExecutor
            // rather than run here under the profile lock.
            if((oldInfoString == null && newInfoString != null) || (oldInfoString != null && !oldInfoString.equals(newInfoString))) {
                TaskExecutor.execute(new ListenerNotifyRunnable(this));
            }
        }
    }


    /**
     * Looks up the main provider service through ARouter and sends it a JSON command with type 1
     * and the open value. If the service is not found or the JSON cannot be built, the method
     * returns without doing anything.
     */
    private void updateDailyCheckRemind(int openOrClose) {
        JsonHandler handler = (JsonHandler) ARouter.getInstance().build("/main/provider/MainProviderService").navigation();
        if(handler != null) {
            JSONObject params = new JSONObject();
            try {
                params.put("type", 1);
                params.put("open", openOrClose);
                handler.handleJson(params);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Drops all listeners and nulls the list, after which add, remove, clear and notify do nothing
     * on this object.
     */
    private void release() {
        if(listeners != null) {
            listeners.clear();
            listeners = null;
        }
        instance = null;
    }

    /**
     * Static synchronized, so it holds the same class monitor as getInstance's creation block. The
     * next getInstance call builds a fresh model, which reloads the profile from preferences.
     */
    public static synchronized void destroyInstance() {
        if(instance != null) {
            instance.release();
            instance = null;
        }
    }
}

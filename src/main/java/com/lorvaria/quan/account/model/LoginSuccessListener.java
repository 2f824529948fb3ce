/*
 * Handles a login response: it parses the user_info field into a profile and stores it when
 * present. It then posts one AccountEvent, carrying either the profile or, when no profile came
 * back, the server's op_status code.
 */
package com.lorvaria.quan.account.model;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lorvaria.quan.account.event.AccountEvent;
import com.lorvaria.quan.business.account.model.UserInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class LoginSuccessListener implements Response.Listener<JSONObject> {

    final AccountModel accountModel;

    LoginSuccessListener(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    @Override
    public void onResponse(JSONObject response) {
        UserInfoBean userInfo = JSON.parseObject(response.optString("user_info"), UserInfoBean.class);
        // The profile is stored before the event is posted, so subscribers to the success event
        // already see it through getUserInfo.
        if (userInfo != null) accountModel.setUserInfo(userInfo);
        // optInt gives 0 when op_status is absent.
        int opStatus = response.optInt("op_status");
        if (userInfo == null) {
            EventBus.getDefault().post(new AccountEvent(2, Integer.valueOf(opStatus)));
        } else {
            EventBus.getDefault().post(new AccountEvent(3, userInfo));
        }
    }
}

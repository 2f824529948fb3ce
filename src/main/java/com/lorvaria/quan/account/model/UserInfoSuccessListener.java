/*
 * Handles a user-info fetch response by parsing the user_info field into a profile and passing it
 * to setUserInfo.
 */
package com.lorvaria.quan.account.model;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lorvaria.quan.business.account.model.UserInfoBean;

import org.json.JSONObject;

class UserInfoSuccessListener implements Response.Listener<JSONObject> {

    final AccountModel accountModel;

    UserInfoSuccessListener(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    @Override
    public void onResponse(JSONObject response) {
        UserInfoBean userInfo = JSON.parseObject(response.optString("user_info"), UserInfoBean.class);
        // There is no null check here, unlike the login path. Whatever the parse returns,
        // including null, is passed on, and a null clears the saved profile.
        accountModel.setUserInfo(userInfo);
    }
}

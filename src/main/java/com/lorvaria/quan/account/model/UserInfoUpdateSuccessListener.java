/*
 * Handles a profile-update response. When user_info parses to a profile, the profile is stored, a
 * type 7 event carrying it is posted, and onSuccess for all listeners is queued on TaskExecutor.
 * Otherwise a type 6 event carries the op_status code, which is 0 when that field is absent.
 */
package com.lorvaria.quan.account.model;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lorvaria.quan.account.event.AccountEvent;
import com.lorvaria.quan.base.thread.TaskExecutor;
import com.lorvaria.quan.business.account.model.UserInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class UserInfoUpdateSuccessListener implements Response.Listener<JSONObject> {

    final AccountModel accountModel;

    UserInfoUpdateSuccessListener(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    @Override
    public void onResponse(JSONObject response) {
        UserInfoBean userInfo = JSON.parseObject(response.optString("user_info"), UserInfoBean.class);
        if(userInfo != null) {
            accountModel.setUserInfo(userInfo);
            EventBus.getDefault().post(new AccountEvent(7, userInfo));
            // setUserInfo may already have queued its own change notification, so listeners can
            // get onCancel as well as this onSuccess, in an order set by the executor.
            TaskExecutor.execute(new UserInfoRefreshRunnable(this));
        } else {
            int opStatus = response.optInt("op_status");
            EventBus.getDefault().post(new AccountEvent(6, Integer.valueOf(opStatus)));
        }
    }
}

/*
 * Turns a failed profile-update request into a type 6 AccountEvent carrying the Volley error. The
 * success listener posts the same event type when the server returns no profile.
 */
package com.lorvaria.quan.account.model;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.quan.account.event.AccountEvent;

import org.greenrobot.eventbus.EventBus;

class UserInfoUpdateErrorListener implements Response.ErrorListener {

    final AccountModel accountModel;

    UserInfoUpdateErrorListener(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        EventBus.getDefault().post(new AccountEvent(6, error));
    }
}

/*
 * Volley error listener that does nothing, so a failed user-info fetch leaves the stored profile
 * unchanged and raises no event.
 */
package com.lorvaria.quan.account.model;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserInfoSilentErrorListener implements Response.ErrorListener {

    final AccountModel accountModel;

    UserInfoSilentErrorListener(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

/*
 * Volley success listener whose response handler does nothing, so a successful SMS code request
 * produces no callback or event.
 */
package com.lorvaria.quan.account.model;

import com.android.volley.Response;

import org.json.JSONObject;

class SilentSuccessListener implements Response.Listener<JSONObject> {

    final AccountModel accountModel;

    SilentSuccessListener(AccountModel accountModel) {
        this.accountModel = accountModel;
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}

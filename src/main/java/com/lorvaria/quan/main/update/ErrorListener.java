package com.lorvaria.quan.main.update;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.quan.business.net.NetErrorHandler;

class ErrorListener implements Response.ErrorListener {

    final UpdateChecker owner;

    final UpdateChecker.UpdateCallback callback;

    ErrorListener(UpdateChecker owner, UpdateChecker.UpdateCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * Callback method that an error has been occurred with the
     * provided error code and optional user-readable message.
     */
    @Override
    public void onErrorResponse(VolleyError err) {
        callback.onError();
        NetErrorHandler.showError(owner.context, err);
    }
}

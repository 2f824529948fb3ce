/*
 * Callback contract covering an account operation's start, outcome and finish.
 */
package com.lorvaria.quan.business.account;

public interface AccountListener {

    void onSuccess();

    void onFailure();

    void onCancel();

    void onStart();

    void onFinish();
}

/*
 * Keeps MobilePhoneActivity's bind button enabled only while the code field is non-empty,
 * re-checking on each text change; the other two callbacks do nothing.
 */
package com.lorvaria.quan.account.user;

import android.text.Editable;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher
{
    final MobilePhoneActivity activity;
    
    CodeTextWatcher(MobilePhoneActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Reads the field itself rather than the callback arguments, so deleting the last digit
        // disables the button again.
        if (activity.codeInput.getText().length() > 0) {
            activity.bindButton.setEnabled(true);
        } else if (activity.codeInput.getText().length() == 0) {
            activity.bindButton.setEnabled(false);
        }
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
    }
}

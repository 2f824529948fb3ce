/*
 * Keeps the save and clear buttons in step with the nickname input on every text change.
 */
package com.lorvaria.quan.account.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 昵称为空时不能保存，也不显示清除按钮
 */
class NameTextWatcher implements TextWatcher
{
    final UserNameActivity activity;
    
    NameTextWatcher(UserNameActivity activity)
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
        // Save needs at least one non-space character, while the clear button below counts raw
        // length. For the input "  ", save is disabled but clear is still shown.
        activity.saveButton.setEnabled(s.toString().trim().length() > 0);
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
    }
}

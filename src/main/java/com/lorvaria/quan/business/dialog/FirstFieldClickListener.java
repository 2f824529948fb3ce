/*
 * Click handler that passes the first field's current text, as a String, to the listener's
 * onFirstConfirmed, and does nothing when no listener is set.
 */
package com.lorvaria.quan.business.dialog;

import android.view.View;

class FirstFieldClickListener implements View.OnClickListener {
    final TwoInputDialog dialog;

    FirstFieldClickListener(TwoInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onFirstConfirmed(dialog.firstTextView.getText().toString());
        }
    }
}

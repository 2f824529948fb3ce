/*
 * Click handler that passes the second field's current text, as a String, to the listener's
 * onSecondConfirmed, and does nothing when no listener is set.
 */
package com.lorvaria.quan.business.dialog;

import android.view.View;

class SecondFieldClickListener implements View.OnClickListener {
    final TwoInputDialog dialog;

    SecondFieldClickListener(TwoInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onSecondConfirmed(dialog.secondTextView.getText().toString());
        }
    }
}

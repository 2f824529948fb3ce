/*
 * Closes the given message detail dialog when the view it is attached to is clicked.
 */
package com.lorvaria.quan.push.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final MessageDetailDialog dialog;

    DismissClickListener(MessageDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

/*
 * Click handler for a TwoInputDialog's cancel action that forwards to the dialog's listener and
 * does nothing while no listener is set.
 */
package com.lorvaria.quan.business.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final TwoInputDialog dialog;

    CancelClickListener(TwoInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}

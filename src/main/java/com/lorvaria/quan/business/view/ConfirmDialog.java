/*
 * A two-button confirmation dialog built on CustomDialog with a fixed layout. onCreate sizes the
 * window, then wires both buttons to this same click handler. Cancel dismisses the dialog, while
 * OK only forwards to the registered OnConfirmListener and leaves closing to that caller.
 * setMessage writes into the message text view found inside contentView.
 */
package com.lorvaria.quan.business.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvaria.quan.business.BusinessResources;
import com.lorvaria.quan.business.dialog.CustomDialog;

public class ConfirmDialog extends CustomDialog implements View.OnClickListener {

    /**
     * Optional; while it is null, pressing OK has no effect at all.
     */
    private OnConfirmListener listener;

    public ConfirmDialog(Activity activity) {
        super(activity, BusinessResources.LayoutRes.dialog_setting_confirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is the pixel value of setting_confirm_dialog_width, and the height wraps the
        // layout's content.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = getContext().getResources().getDimensionPixelOffset(BusinessResources.DimenRes.setting_confirm_dialog_width);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(BusinessResources.IdRes.setting_confirm_cancel).setOnClickListener(this);
        findViewById(BusinessResources.IdRes.setting_confirm_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this handler, so the branch is chosen by view id; clicks from any
        // other view fall through and do nothing.
        int viewId = view.getId();
        if (viewId == BusinessResources.IdRes.setting_confirm_cancel) {
            dismiss();
        } else if (viewId == BusinessResources.IdRes.setting_confirm_ok) {
            if (listener != null) listener.onConfirm();
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        ((TextView) contentView.findViewById(BusinessResources.IdRes.setting_confirm_message)).setText(message);
    }

    public interface OnConfirmListener {

        void onConfirm();
    }
}

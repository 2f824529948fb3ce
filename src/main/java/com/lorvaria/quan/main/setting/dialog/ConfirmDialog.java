package com.lorvaria.quan.main.setting.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lorvaria.quan.business.dialog.CustomDialog;
import com.lorvaria.quan.main.AppResource;

public class ConfirmDialog extends CustomDialog implements View.OnClickListener {

    private OnConfirmListener listener;

    public ConfirmDialog(Activity activity) {
        super(activity, AppResource.Layout.dialog_setting_confirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = getContext().getResources().getDimensionPixelOffset(AppResource.Dimen.setting_confirm_dialog_width);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(AppResource.Id.setting_confirm_cancel).setOnClickListener(this);
        findViewById(AppResource.Id.setting_confirm_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == AppResource.Id.setting_confirm_cancel) {
            dismiss();
        } else if (viewId == AppResource.Id.setting_confirm_ok) {
            if (listener != null) listener.onConfirm();
        }
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {

        void onConfirm();
    }
}

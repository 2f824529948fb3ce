/*
 * Confirm/cancel dialog built on the contentView that CustomDialog inflates. The constructor binds
 * the title, message and two button views and sends both buttons' clicks to this class, which
 * forwards them to one DialogListener. Callers set the texts and the listener after construction.
 * A null confirm text leaves only the cancel button.
 */
package com.lorvaria.quan.business.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.quan.business.BusinessResources;
import com.lorvaria.quan.business.dialog.CustomDialog;

/**
 * 带标题、内容、取消和确认按钮的提示框（清除缓存、删除收藏、退出登录、口令跳转）
 */
public class CleanCacheDialog extends CustomDialog implements View.OnClickListener {

    private TextView titleView;
    private TextView messageView;
    private TextView cancelButton;
    private TextView confirmButton;

    private DialogListener dialogListener;

    public CleanCacheDialog(Activity activity) {
        super(activity, BusinessResources.LayoutRes.clean_cache_dialog_layout);
        // contentView comes from CustomDialog, so these lookups must come after the super call
        // that inflates the layout.
        titleView = (TextView) contentView.findViewById(BusinessResources.IdRes.clean_dialog_title);
        messageView = (TextView) contentView.findViewById(BusinessResources.IdRes.clean_dialog_message);
        cancelButton = (TextView) contentView.findViewById(BusinessResources.IdRes.clean_dialog_cancel);
        confirmButton = (TextView) contentView.findViewById(BusinessResources.IdRes.clean_dialog_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    /**
     * 确认按钮的文字，为null时不显示确认按钮
     */
    public void setConfirmText(String text) {
        confirmButton.setText(text);
        // GONE closes the button's gap in the layout. Any non-null text, even an empty one, shows
        // the button again.
        confirmButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Without a listener both buttons do nothing, and this method never dismisses the dialog
        // itself.
        if (dialogListener == null) {
            return;
        }
        // Any view other than cancelButton counts as confirm, since only the two buttons register
        // this listener.
        if (view == cancelButton) {
            dialogListener.onCancel();
        } else {
            dialogListener.onConfirm();
        }
    }

    public interface DialogListener {

        void onCancel();

        void onConfirm();
    }
}

/*
 * Dialog that inflates a given layout once at construction and sets it as content in onCreate. It
 * uses a default style when none is given, records onStop in a flag, and wraps show and dismiss so
 * platform exceptions do not propagate.
 */
package com.lorvaria.quan.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lorvaria.quan.business.BusinessResources;
import com.lorvaria.quan.business.state.GlobalSwitch;

/**
 * {@linkplain CustomDialog 自定义的Dialog}
 */
public class CustomDialog extends Dialog {

    /**
     * Set to true on onStop and never reset in this class, so isStopped stays true from then on.
     */
    private boolean stopped;

    private int layoutResId;

    protected View contentView;

    public CustomDialog(final Activity context, int layoutResId) {
        this(context, BusinessResources.StyleRes.custom_dialog_style, layoutResId);
    }

    public CustomDialog(final Activity context, int style, int layoutResId) {
        super(context, style);
        this.layoutResId = layoutResId;

        // Inflated eagerly with no parent, so callers and subclasses can reach views through
        // getContentView before the dialog is shown.
        contentView = LayoutInflater.from(getContext()).inflate(this.layoutResId, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    protected boolean isStopped() {
        return stopped;
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void dismiss() {
        // Exceptions from the base dismiss are swallowed without logging.
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            // Show failures are logged only when GlobalSwitch is enabled; otherwise they are
            // dropped.
            if (GlobalSwitch.isEnabled()) {
                com.orhanobut.logger.Logger.e("CustomDialog", new Object[]{e.getMessage()});
            }
        }
    }
}

/*
 * Dialog that offers two text choices and a cancel button. The constructor sets the layout and
 * then binds the two text views and the cancel button to click listener objects, each given this
 * dialog. Callers set a Listener to get onCancel or the chosen text, and call setTexts to fill in
 * both options.
 */
package com.lorvaria.quan.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.quan.business.BusinessResources;

/**
 * 带两个选项和取消按钮的dialog
 */
public class TwoInputDialog extends Dialog {

    /**
     * Always holds two entries: index 0 for the first option and index 1 for the second. getTexts
     * returns this same array, so changes made by a caller show up here.
     */
    private String[] texts = new String[2];

    private View contentView;

    TextView firstTextView;

    TextView secondTextView;

    Listener listener;

    public TwoInputDialog(@NonNull Context context) {
        super(context, BusinessResources.StyleRes.two_input_dialog_style);
        // The layout must be set before bindViews, because findViewById searches this content.
        setContentView(BusinessResources.LayoutRes.two_input_dialog_layout);
        bindViews();
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String[] getTexts() {
        return texts;
    }

    public void setTexts(String firstText, String secondText) {
        texts[0] = firstText;
        texts[1] = secondText;

        // The strings are stored even when the views are missing; the views are updated only when
        // both are bound.
        if (firstTextView != null && secondTextView != null) {
            firstTextView.setText(firstText);
            secondTextView.setText(secondText);
        }
    }

    private void bindViews() {

        firstTextView = (TextView) findViewById(BusinessResources.IdRes.first_text);
        firstTextView.setOnClickListener(new FirstFieldClickListener(this));

        secondTextView = (TextView) findViewById(BusinessResources.IdRes.second_text);
        secondTextView.setOnClickListener(new SecondFieldClickListener(this));

        findViewById(BusinessResources.IdRes.cancel_button).setOnClickListener(new CancelClickListener(this));
    }

    public interface Listener {

        void onCancel();

        void onFirstConfirmed(String text);

        void onSecondConfirmed(String text);
    }
}

/*
 * Shows message detail in a dialog built from a layout resource. onCreate stretches the window to
 * fill the screen with no dim behind it, then wires the views. A tap on the root content view
 * dismisses the dialog, while the delete button gets a listener that holds this dialog. setMessage
 * stores the message in a new one-element list in messages.
 */
package com.lorvaria.quan.push.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvaria.quan.business.dialog.CustomDialog;
import com.lorvaria.quan.push.PushResources;
import com.lorvaria.quan.push.data.MessageInfo;

import java.util.ArrayList;

public class MessageDetailDialog extends CustomDialog {
    ArrayList<MessageInfo> messages;
    private TextView deleteButton;

    public MessageDetailDialog(Activity context) {
        super(context, PushResources.LayoutIds.messageDetailDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // A dim amount of 0 leaves whatever is behind the full-screen window undimmed.
        window.setDimAmount(0);

        initViews();
    }

    private void initViews() {
        deleteButton = (TextView) contentView.findViewById(PushResources.PushIds.deleteButton);
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        contentView.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Each call replaces the list rather than appending to it, so only the latest message is kept.
     */
    public void setMessage(MessageInfo message) {
        ArrayList<MessageInfo> messageInfos = new ArrayList<>();
        messageInfos.add(message);
        messages = messageInfos;
    }
}

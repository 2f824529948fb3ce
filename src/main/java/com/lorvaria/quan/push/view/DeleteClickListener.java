/*
 * Click handler that deletes the messages held by the given MessageDetailDialog through the
 * PushMessageManager singleton, shows a short confirmation toast and then dismisses the dialog.
 */
package com.lorvaria.quan.push.view;

import android.view.View;
import android.widget.Toast;

import com.lorvaria.quan.push.PushMessageManager;

class DeleteClickListener implements View.OnClickListener {
    final MessageDetailDialog dialog;

    DeleteClickListener(MessageDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PushMessageManager.getInstance(dialog.getContext().getApplicationContext())
                .deleteMessages(dialog.messages, true);
        Toast.makeText(dialog.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}

/*
 * Adds a fixed top gap, read once from a dimension resource, above each item of the notification
 * message list except the first.
 */
package com.lorvaria.quan.push.notifymessage.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvaria.quan.push.PushResources;

/**
 * 对通知消息页的列表控制间距
 */
public class MessageSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public MessageSpacingDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(PushResources.DimenIds.messageItemSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, so the list starts flush at the top and the spacing only
        // separates neighbours.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = spacing;
        }
    }
}

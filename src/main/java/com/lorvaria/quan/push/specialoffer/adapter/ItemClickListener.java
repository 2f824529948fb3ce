/*
 * Handles a tap on a special-offer row. Expired offers are ignored. Otherwise it hides the row's
 * unread dot, has the adapter mark the message read, and routes through ARouter to the URI parsed
 * from the message's response parameters when that URI is not empty.
 */
package com.lorvaria.quan.push.specialoffer.adapter;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.push.data.MessageInfo;
import com.lorvaria.quan.push.parser.PushMessageParser;

class ItemClickListener implements View.OnClickListener {
    final SpecialOfferAdapter adapter;
    final MessageInfo info;
    final SpecialOfferAdapter.MessageViewHolder holder;

    ItemClickListener(SpecialOfferAdapter adapter, MessageInfo info,
                      SpecialOfferAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // expired offers can no longer be opened
        if (adapter.isExpired(info.getExpireTime())) {
            return;
        }

        // The dot is hidden on this holder's view directly, before the adapter records the read
        // state.
        holder.unreadDot.setVisibility(View.GONE);
        adapter.markAsRead(info);
        if (!PushMessageParser.getRouteUri(info.getResponseParams()).isEmpty()) ARouter.getInstance().build(Uri.parse(PushMessageParser.getRouteUri(info.getResponseParams()))).navigation();
    }
}

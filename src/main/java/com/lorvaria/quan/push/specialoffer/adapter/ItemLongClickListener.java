/*
 * Opens the adapter's detail dialog for the pressed message when its row is long-pressed.
 */
package com.lorvaria.quan.push.specialoffer.adapter;

import android.view.View;

import com.lorvaria.quan.push.data.MessageInfo;

class ItemLongClickListener implements View.OnLongClickListener {
    final SpecialOfferAdapter adapter;
    final MessageInfo info;

    ItemLongClickListener(SpecialOfferAdapter adapter, MessageInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showDetailDialog(info);
        // Returning true consumes the long press, so no click is delivered for the same gesture.
        return true;
    }
}

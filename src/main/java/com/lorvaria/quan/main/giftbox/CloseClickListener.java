/*
 * Click handler that closes the gift box screen by calling finish on the activity it was given.
 */
package com.lorvaria.quan.main.giftbox;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
    final GiftBoxActivity activity;

    CloseClickListener(GiftBoxActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Forwards each touch on the container to the activity's pager, so swipes outside the pager still
 * turn pages; pager must already be set.
 */
package com.lorvaria.quan.main.giftbox;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {

    final GiftBoxActivity activity;

    PagerTouchListener(GiftBoxActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.pager.dispatchTouchEvent(event);
    }
}

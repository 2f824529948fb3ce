/*
 * A click handler that does nothing, used to stop taps on the coupon pager overlay.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final MyFastFoodCollectActivity activity;

    NoOpClickListener(MyFastFoodCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Intentionally empty: consumes clicks on the overlay.
    }
}

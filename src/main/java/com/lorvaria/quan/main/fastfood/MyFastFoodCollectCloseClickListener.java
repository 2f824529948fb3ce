/*
 * Finishes the collected fast-food coupons activity when the attached view is clicked, closing
 * that screen.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

class MyFastFoodCollectCloseClickListener implements View.OnClickListener {

    final MyFastFoodCollectActivity activity;

    MyFastFoodCollectCloseClickListener(MyFastFoodCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

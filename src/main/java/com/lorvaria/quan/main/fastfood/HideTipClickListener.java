/*
 * Click handler that calls hideTip on the collect activity when the attached view is tapped.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

class HideTipClickListener implements View.OnClickListener {
    final MyFastFoodCollectActivity activity;

    HideTipClickListener(MyFastFoodCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideTip();
    }
}

/*
 * Opens the main screen through an ARouter URI when the empty-collection view's action is tapped,
 * records the click with StatHelper, then closes the collection screen.
 */
package com.lorvaria.quan.main.collect;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.business.analytics.StatHelper;

class BrowseCouponListener implements View.OnClickListener {
    final MyCollectionActivity activity;

    BrowseCouponListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ARouter.getInstance().build(Uri.parse("/main/main/MainActivity?value=1001")).navigation();
        StatHelper.reportClick(activity.getApplicationContext(), "Collection_Page",
                "Look_Button", "Coupon_Page");
        // Finishing after navigating means a back press from the main screen does not return here.
        activity.finish();
    }
}

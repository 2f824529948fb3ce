/*
 * Opens the screen for a tapped business entry by parsing its action string as a Uri and routing
 * it through ARouter.
 */
package com.lorvaria.quan.main.fastfood;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.launcher.ARouter;

class FastFoodItemClickListener implements AdapterView.OnItemClickListener {
    final FastFoodActivity activity;

    FastFoodItemClickListener(FastFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击tab
        try {
            Uri uri = Uri.parse(activity.businessList.get(position).getAction());
            ARouter.getInstance().build(uri).navigation();
        } catch (Exception e) {
        }
    }
}

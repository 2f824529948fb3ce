/*
 * Collects tab icons as they finish loading: each successful load stores its bitmap in the
 * activity's normalTabIcons map under the tab bean's value.
 */
package com.lorvaria.quan.main.main;

import android.graphics.Bitmap;
import android.view.View;

import com.lorvaria.quan.main.main.data.MainTabBean;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;

class TabIconLoadListener extends SimpleImageLoadingListener {
    final MainActivity activity;
    final MainTabBean bean;

    TabIconLoadListener(MainActivity activity, MainTabBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The map is created on the first completed load, and a later icon with the same bean
        // value replaces the earlier one.
        if (activity.normalTabIcons == null)
            activity.normalTabIcons = new HashMap<>();
        activity.normalTabIcons.put(bean.getValue(), loadedImage);
    }
}

/*
 * Image-loader callback that stores a tab's loaded bitmap in the activity's selectedTabIcons map,
 * keyed by that tab bean's value.
 */
package com.lorvaria.quan.main.main;

import android.graphics.Bitmap;
import android.view.View;

import com.lorvaria.quan.main.main.data.MainTabBean;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;

class TabBgCacheListener extends SimpleImageLoadingListener {

    final MainActivity activity;

    final MainTabBean tabBean;

    TabBgCacheListener(MainActivity activity, MainTabBean tabBean){
        this.activity = activity;
        this.tabBean = tabBean;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The map is created on the first completed load, and a later load for the same value
        // replaces the earlier bitmap.
        if (activity.selectedTabIcons == null) {
            activity.selectedTabIcons = new HashMap<>();
        }
        activity.selectedTabIcons.put(tabBean.getValue(), loadedImage);
    }

}

/*
 * Click listener that asks the owning MainActivity to hide its guide, whatever view was clicked.
 */
package com.lorvaria.quan.main.main;

import android.view.View;

class GuideClickListener implements View.OnClickListener {

    final MainActivity activity;

    GuideClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideGuide();
    }
}

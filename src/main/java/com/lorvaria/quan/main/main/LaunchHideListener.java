/*
 * When the launch overlay's hide animation ends, clears its animation, hides and releases the
 * activity's launchContainer, then nulls the field. The null check makes a repeated end callback
 * harmless.
 */
package com.lorvaria.quan.main.main;

import android.view.View;
import android.view.animation.Animation;

class LaunchHideListener implements Animation.AnimationListener {

    final MainActivity activity;

    LaunchHideListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.launchContainer != null) {
            activity.launchContainer.clearAnimation();
            activity.launchContainer.setVisibility(View.GONE);
            activity.launchContainer.release();
            activity.launchContainer = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

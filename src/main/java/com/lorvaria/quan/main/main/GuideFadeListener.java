/*
 * Animation listener for the guide fade: when the fade ends it clears the guide container's
 * animation, sets it to GONE, releases it and drops the activity's reference, then posts a
 * HomeEvent with code 5 on the default EventBus.
 */
package com.lorvaria.quan.main.main;

import android.view.View;
import android.view.animation.Animation;

import com.lorvaria.quan.main.home.event.HomeEvent;

import org.greenrobot.eventbus.EventBus;

class GuideFadeListener implements Animation.AnimationListener {

    final MainActivity activity;

    GuideFadeListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // If the container is already null, teardown is skipped but the event is still posted.
        if (activity.guideContainer != null) {
            activity.guideContainer.clearAnimation();
            activity.guideContainer.setVisibility(View.GONE);
            activity.guideContainer.release();
            activity.guideContainer = null;
        }

        EventBus.getDefault().post(new HomeEvent(5));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

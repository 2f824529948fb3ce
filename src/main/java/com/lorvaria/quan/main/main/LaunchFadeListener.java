/*
 * Animator listener for the launch fade: when the fade ends it hides the launch view, posts a
 * HomeEvent with code 4, then calls showGuide, in that order.
 */
package com.lorvaria.quan.main.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorvaria.quan.main.home.event.HomeEvent;

import org.greenrobot.eventbus.EventBus;

class LaunchFadeListener extends AnimatorListenerAdapter {

    final MainActivity activity;

    LaunchFadeListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // hideLaunch is skipped once the activity is destroyed, but the event and showGuide still
        // run.
        if (!activity.destroyed) {
            activity.hideLaunch();
        }
        EventBus.getDefault().post(new HomeEvent(4));
        activity.showGuide();
    }
}

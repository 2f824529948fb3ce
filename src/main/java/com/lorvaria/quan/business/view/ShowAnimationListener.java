/*
 * Listener for the back-to-top view's show animation. At its start the view is made VISIBLE and
 * marked as showing, so showing is true for the whole run.
 */
package com.lorvaria.quan.business.view;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final CommonBackTopView view;

    ShowAnimationListener(CommonBackTopView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
        view.showing = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

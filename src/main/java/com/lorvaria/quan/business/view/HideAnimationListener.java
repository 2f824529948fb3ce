/*
 * Listener for the back-to-top view's hide animation. showing is cleared as soon as the animation
 * starts, while the view stays visible and is set to GONE only when the animation ends.
 */
package com.lorvaria.quan.business.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final CommonBackTopView view;

    HideAnimationListener(CommonBackTopView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.showing = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

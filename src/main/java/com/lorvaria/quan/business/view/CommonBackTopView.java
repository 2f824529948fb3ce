/*
 * Image view that scales itself in or out around its own center over 300 ms, handing each
 * animation to a listener built with this view. setOnBackTopClickListener wraps the caller's click
 * listener in a BackTopClickListener. The showing flag is read and written through isShowing and
 * setShowing; show and hide do not write it directly.
 */
package com.lorvaria.quan.business.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class CommonBackTopView extends AppCompatImageView {
    private static final long ANIMATION_DURATION = 300;
    boolean showing = false;

    public CommonBackTopView(Context context) {
        super(context);
    }

    public CommonBackTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonBackTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        // Scale runs from 0 to full size on both axes, and pivots of 0.5 relative to self put the
        // origin at the view's center, so the view grows outward from its middle.
        Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new ShowAnimationListener(this));
        startAnimation(animation);
    }

    public void hide() {
        // The same pivot as show, run from full size down to 0, so the view shrinks into its
        // center.
        Animation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new HideAnimationListener(this));
        startAnimation(animation);
    }

    public void setOnBackTopClickListener(View.OnClickListener listener) {
        setOnClickListener(new BackTopClickListener(this, listener));
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}

/*
 * Wraps a click listener so it fires only while the view is visible (alpha above zero) and at most
 * once, through the container's shared clicked flag.
 */
package com.lorvaria.quan.main.guide;

import android.view.View;

class GuideClickListener implements View.OnClickListener{

    final GuideContainer container;
    final View.OnClickListener listener;

    GuideClickListener(GuideContainer container, View.OnClickListener listener){
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if(view.getAlpha() > 0 && !container.clicked){
            listener.onClick(view);
            container.clicked = true;
        }
    }
}

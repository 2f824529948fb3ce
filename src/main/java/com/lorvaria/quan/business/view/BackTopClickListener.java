/*
 * Forwards a click to the wrapped listener but passes the CommonBackTopView instead of the clicked
 * view, so the listener always sees that view as the source. A null listener makes clicks do
 * nothing.
 */
package com.lorvaria.quan.business.view;

import android.view.View;

class BackTopClickListener implements View.OnClickListener {
    final CommonBackTopView view;
    final View.OnClickListener listener;

    BackTopClickListener(CommonBackTopView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(view);
        }
    }
}

/*
 * Retry handler that reloads the home list from page 0 through the fragment's loadPage.
 */
package com.lorvaria.quan.main.home;

import android.view.View;

class RetryClickListener implements View.OnClickListener{

    final HomeFragment fragment;

    RetryClickListener(HomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPage(0);
    }
}

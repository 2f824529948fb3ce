/*
 * Back-to-top handler: it first jumps to one sixth of the item count, then smooth-scrolls to the
 * top, so only a short stretch animates; for example, 60 items jump to 10.
 */
package com.lorvaria.quan.main.home;

import android.view.View;

class BackTopClickListener implements View.OnClickListener{

    final HomeFragment fragment;

    BackTopClickListener(HomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(fragment.recyclerView != null && fragment.listAdapter != null){
            fragment.recyclerView.scrollToPosition(fragment.listAdapter.getItemCount()/ 6);
            fragment.recyclerView.smoothScrollToPosition(0);
        }
    }
}

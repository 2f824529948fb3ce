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
            fragment.recyclerView.d(fragment.listAdapter.a()/ 6);
            fragment.recyclerView.f(0);
        }
    }
}

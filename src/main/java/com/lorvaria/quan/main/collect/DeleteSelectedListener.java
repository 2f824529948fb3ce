package com.lorvaria.quan.main.collect;

import android.view.View;

class DeleteSelectedListener implements View.OnClickListener {
    final MyCollectionActivity activity;

    DeleteSelectedListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.presenter.deleteCollections(activity.selectedIds);
    }
}

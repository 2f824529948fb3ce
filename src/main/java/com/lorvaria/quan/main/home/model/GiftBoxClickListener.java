/*
 * On click, hides the presenter's red dot, records the gift box as read through HomeDataModel, and
 * then opens the gift box screen.
 */
package com.lorvaria.quan.main.home.model;

import android.view.View;

class GiftBoxClickListener implements View.OnClickListener {
    final GiftBoxPresenter presenter;

    GiftBoxClickListener(GiftBoxPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.iconView.hideRedDot();
        // Uses the id kept by bindGiftBoxes, which stays 0 unless a bound first gift had
        // show_red_dot equal to 1.
        HomeDataModel.getInstance(presenter.context).setGiftBoxUnread(presenter.giftBoxId, false);
        presenter.openGiftBox();
    }
}

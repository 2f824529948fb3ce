/*
 * Drives the home gift box icon. bindGiftBoxes shows or hides the icon, serializes the whole gift
 * list to JSON for GiftBoxActivity, and uses only the first gift to decide on the red dot and
 * auto-opening. The red dot appears only when that gift asks for it and HomeDataModel still
 * reports it unread. A click goes through GiftBoxClickListener, which reads the package-private
 * fields, clears the unread state and calls openGiftBox.
 */
package com.lorvaria.quan.main.home.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.base.view.IconImageView;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.giftbox.GiftBoxActivity;
import com.lorvaria.quan.main.home.data.HomeGiftBoxBean;

import java.util.ArrayList;

/**
 * 首页礼盒负责人
 */
public class GiftBoxPresenter {
    final Context context;

    IconImageView iconView;
    private String giftBoxJson;
    int giftBoxId;

    public GiftBoxPresenter(Context context, IconImageView giftBoxView) {
        this.context = context;
        iconView = giftBoxView;
        iconView.setRedDotDrawable(context.getResources().getDrawable(AppResource.Color.red_dot));
        iconView.setRedDotSize(ScreenUtils.dpToPx(5f));
    }

    /**
     * Does nothing until bindGiftBoxes has stored a non-empty JSON list. FLAG_ACTIVITY_NEW_TASK
     * lets the start work from a non-Activity context.
     */
    final void openGiftBox() {
        if (giftBoxJson != null && !TextUtils.isEmpty(giftBoxJson)) {
            Intent intent = new Intent();
            intent.setClass(context, GiftBoxActivity.class);
            intent.putExtra(GiftBoxActivity.EXTRA_GIFTBOX_DATA, giftBoxJson);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void bindGiftBoxes(ArrayList<HomeGiftBoxBean> gifts) {
        if (gifts != null && !gifts.isEmpty()) {
            ViewUtils.show(iconView);
            // The full list is serialized, so the activity receives every gift, not just the
            // first.
            giftBoxJson = JSON.toJSONString(gifts);
            HomeGiftBoxBean gift = gifts.get(0);
            if (gift != null) {
                // giftBoxId changes only here; otherwise the id from an earlier bind, or 0, is
                // what a click marks as read.
                if (gift.getShow_red_dot() == 1) {
                    giftBoxId = gift.getId();
                    if (HomeDataModel.getInstance(context).isGiftBoxUnread(giftBoxId)) {
                        iconView.showRedDot();
                    }
                }
                // The box opens during binding, every time bindGiftBoxes runs with this flag set.
                if (gift.getAuto_popup() == 1) {
                    openGiftBox();
                }
            }
            iconView.setOnClickListener(new GiftBoxClickListener(this));
        } else {
            // A null or empty list hides the icon but keeps any JSON stored by an earlier bind.
            ViewUtils.hide(iconView);
        }
    }
}

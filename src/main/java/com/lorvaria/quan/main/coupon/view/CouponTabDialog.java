/*
 * A dropdown-style dialog that lists coupon tabs in a four-column grid and animates open and
 * closed. Picking a tab posts a TAB_SELECTED CouponEvent on the default EventBus and closes the
 * dialog; the close button and the mask also close it. dismiss is overridden to run the exit
 * animation first, and the real dismissal happens in that animation's end callback. onStop sets
 * dialogStopped and drops the view references, which turns later animation calls into no-ops.
 */
package com.lorvaria.quan.main.coupon.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.lorvaria.quan.base.decoration.RecyclerViewDividerDecoration;
import com.lorvaria.quan.business.dialog.CustomDialog;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.coupon.adapter.CouponTabAdapter;
import com.lorvaria.quan.main.coupon.data.CouponTabBean;
import com.lorvaria.quan.main.coupon.event.CouponEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class CouponTabDialog extends CustomDialog {

    View maskView;
    /**
     * Set in onStop and never cleared, so after the first stop the exit animation no longer calls
     * the real dismiss.
     */
    boolean dialogStopped = false;
    private View panelView;
    private ArrayList<CouponTabBean> tabs;
    private int selectedIndex;

    private ImageView closeButton;
    private RecyclerView tabList;
    private CouponTabAdapter tabAdapter;

    /**
     * The tabs and selected index are only stored here; they reach the adapter when onCreate
     * builds the views.
     */
    public CouponTabDialog(Activity activity, ArrayList<CouponTabBean> tabs, int selectedIndex) {
        super(activity, AppResource.Layout.coupon_tab_dialog);
        this.tabs = tabs;
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width and content height; a dim amount of 0 turns off window dimming behind the
        // dialog, and the layout's mask view is animated instead.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setDimAmount(0);

        initViews();
    }

    private void initViews() {
        // contentView comes from the base class, which is given the coupon_tab_dialog layout.
        panelView = contentView.findViewById(AppResource.Id.tab_panel);
        maskView = contentView.findViewById(AppResource.Id.tab_mask);
        closeButton = (ImageView) contentView.findViewById(AppResource.Id.tab_close);
        tabList = (RecyclerView) contentView.findViewById(AppResource.Id.tab_list);
        tabList.addItemDecoration(new RecyclerViewDividerDecoration(getContext(), AppResource.Color.tab_divider));
        tabList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        tabAdapter = new CouponTabAdapter(getContext());
        tabAdapter.setSelectedIndex(selectedIndex);
        tabAdapter.setTabs(tabs);
        tabList.setAdapter(tabAdapter);

        tabAdapter.setOnTabClickListener(new CouponTabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int tagId, String tagName) {
                // Subscribers to the default EventBus receive the chosen tag id and name; dismiss
                // then animates the panel out.
                EventBus.getDefault().post(new CouponEvent(CouponEvent.TAB_SELECTED, tagId, tagName));
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // super.show runs first so that onCreate has built the views before they are animated.
        super.show();
        playEnterAnimation();
    }

    @Override
    public void dismiss() {
        // Dialog dismissal is not called here; the exit animation's end callback calls it after
        // 150 ms. Once onStop has nulled the views, playExitAnimation returns early and this call
        // has no effect.
        playExitAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dialogStopped = true;
        panelView = null;
        maskView = null;
        closeButton = null;
        tabList = null;
        tabAdapter = null;
    }

    private void playEnterAnimation() {
        if (panelView == null || maskView == null) {
            return;
        }

        // The mask starts fading in 75 ms after the panel starts and fades for 75 ms, so both
        // finish together at 150 ms.
        AlphaAnimation maskAnim = new AlphaAnimation(0f, 1f);
        maskAnim.setStartOffset(75);
        maskAnim.setDuration(75);

        // Y moves from -1 to 0 of the panel's own height: it starts one full height above its
        // place and slides down.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(150);
        animation.setInterpolator(new LinearInterpolator());
        panelView.startAnimation(animation);
        maskView.startAnimation(maskAnim);
    }

    private void playExitAnimation() {
        if (panelView == null || maskView == null) {
            return;
        }

        // The reverse slide moves the panel up by its own height over 150 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(150);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The mask vanishes at once when the slide starts rather than fading out.
                maskView.setAlpha(0);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Real dismissal is skipped once onStop has run.
                if (!dialogStopped) {
                    // The qualified super call reaches the base dismiss from the anonymous
                    // listener, bypassing this class's override, which would start the animation
                    // again.
                    CouponTabDialog.super.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panelView.startAnimation(animation);
    }

}

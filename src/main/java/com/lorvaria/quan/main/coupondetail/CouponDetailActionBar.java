/*
 * A RelativeLayout header for the coupon detail screen that fades between a see-through state,
 * where mainly the back and share icons show, and an opaque title bar. After inflation it looks up
 * its child views and wires both buttons to itself. updateAlpha then drives every fade from a
 * single 0 to 1 value, and onClick passes the button taps to a listener supplied through
 * setActionListener.
 */
package com.lorvaria.quan.main.coupondetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.quan.base.util.NetworkUtils;
import com.lorvaria.quan.main.AppResource;

public class CouponDetailActionBar extends RelativeLayout implements View.OnClickListener {

    private View titleView;
    private ImageView backButton;
    private ImageView shareButton;
    private TextView titleText;
    private View actionBackground;
    private View overlayView;
    private View statusBarView;
    /**
     * Stays null until setActionListener is called; taps before then are dropped by the null
     * checks in onClick.
     */
    private ActionBarListener actionListener;

    public CouponDetailActionBar(Context context) {
        this(context, null);
    }

    public CouponDetailActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponDetailActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        statusBarView = findViewById(AppResource.Id.status_bar);
        NetworkUtils.applyStatusBarPadding(getContext(), statusBarView);
        View titleLayout = findViewById(AppResource.Id.title_layout);
        NetworkUtils.applyStatusBarPadding(getContext(), titleLayout);
        titleView = findViewById(AppResource.Id.title_bar);
        actionBackground = findViewById(AppResource.Id.action_background);
        overlayView = findViewById(AppResource.Id.action_overlay);
        backButton = (ImageView) findViewById(AppResource.Id.back_button);
        shareButton = (ImageView) findViewById(AppResource.Id.share_button);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        titleText = (TextView) findViewById(AppResource.Id.title_text);
    }

    /**
     * 根据滚动距离更新布局样式
     */
    public void updateAlpha(float alpha) {
        // The icons fade opposite to the bar: at alpha 0.25 they sit at 0.75, while the
        // background, overlay, title and status bar views sit at 0.25.
        backButton.setAlpha(1f - alpha);
        shareButton.setAlpha(1f - alpha);
        actionBackground.setAlpha(alpha);
        overlayView.setAlpha(alpha);
        // The title bar becomes clickable only above 30% opacity: at 0.3 it is still not
        // clickable, at 0.31 it is.
        titleView.setClickable(alpha > 0.3f);
        titleView.setAlpha(alpha);
        statusBarView.setAlpha(alpha);
        titleText.setAlpha(alpha);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id picks the callback; any other id is
        // ignored.
        int id = v.getId();
        if (id == AppResource.Id.back_button) {
            if (actionListener != null) {
                actionListener.onBackClick();
            }
        } else if (id == AppResource.Id.share_button) {
            if (actionListener != null) {
                actionListener.onShareClick();
            }
        }
    }

    /**
     * 设置actionbar交互回调
     */
    public void setActionListener(ActionBarListener actionBarListener) {
        this.actionListener = actionBarListener;
    }

    /**
     * actionBar交互回调
     */
    public interface ActionBarListener {
        /**
         * 点击返回
         */
        void onBackClick();

        /**
         * 点击分享
         */
        void onShareClick();
    }
}

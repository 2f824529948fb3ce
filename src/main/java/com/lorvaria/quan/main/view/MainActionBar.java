/*
 * A custom toolbar view. The constructor reads the title, right-hand text and three flags from XML
 * attributes, then inflates its layout into itself. onFinishInflate looks up the child views and
 * applies the stored values to them. Until that happens, the view fields are null. The setters
 * therefore store their value and touch a view only if it is already bound. The show and hide
 * methods change visibility only.
 */
package com.lorvaria.quan.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.quan.base.util.NetworkUtils;
import com.lorvaria.quan.base.view.IconImageView;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.main.AppResource;

public class MainActionBar extends FrameLayout {

    private IconImageView iconView;

    private View leftView;
    private TextView titleView;
    private TextView rightView;

    private String title;
    private String rightText;

    private boolean showLeft;
    private boolean showRight;
    private boolean fitStatusBar;

    public MainActionBar(Context context) {
        this(context, null);
    }

    public MainActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * When an attribute is absent, showLeft and showRight default to false, fitStatusBar defaults
     * to true, and title and rightText stay null. recycle must follow the reads so the TypedArray
     * is returned to the system.
     */
    public MainActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, AppResource.StyleableRes.MainActionBar);
        title = attributes.getString(AppResource.StyleableRes.MainActionBar_title);
        showLeft = attributes.getBoolean(AppResource.StyleableRes.MainActionBar_showLeft, false);
        fitStatusBar = attributes.getBoolean(AppResource.StyleableRes.MainActionBar_fitStatusBar, true);
        rightText = attributes.getString(AppResource.StyleableRes.MainActionBar_rightText);
        showRight = attributes.getBoolean(AppResource.StyleableRes.MainActionBar_showRight, false);
        attributes.recycle();

        // attachToRoot is true, so the layout's views become children of this FrameLayout and can
        // be found with findViewById later.
        LayoutInflater.from(context).inflate(AppResource.Layout.view_main_action_bar, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Padding for the status bar goes on the top wrapper only when fitStatusBar is set, which
        // is the default.
        if (fitStatusBar) {
            View topWrapper = findViewById(AppResource.Id.action_bar_top);
            NetworkUtils.applyStatusBarPadding(getContext(), topWrapper);
        }

        titleView = (TextView) findViewById(AppResource.Id.action_bar_title);
        // A null title leaves whatever text the layout itself defines.
        if (title != null) {
            titleView.setText(title);
        }

        leftView = findViewById(AppResource.Id.action_bar_left);
        if (showLeft) {
            ViewUtils.show(leftView);
        } else {
            ViewUtils.hide(leftView);
        }

        rightView = (TextView) findViewById(AppResource.Id.action_bar_right);
        // The right-hand text is applied only when the view is shown. A hidden view keeps
        // rightText in the field without displaying it.
        if (showRight) {
            ViewUtils.show(rightView);
            rightView.setText(rightText);
        } else {
            ViewUtils.hide(rightView);
        }

        iconView = (IconImageView) findViewById(AppResource.Id.action_bar_icon);
    }

    /**
     * If leftView is not bound yet, the listener is dropped rather than kept for later.
     */
    public void setLeftClickListener(OnClickListener listener) {
        if (leftView != null) leftView.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        if (rightView != null) rightView.setOnClickListener(listener);
    }

    /**
     * The value is stored in the field as well, so a call made before binding is picked up when
     * onFinishInflate reads title.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) titleView.setText(title);
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        if (rightView != null) rightView.setText(rightText);
    }

    /**
     * Changes visibility only. The showLeft flag read from XML is left as it was.
     */
    public void showLeftView() {
        ViewUtils.show(leftView);
    }

    public void hideLeftView() {
        ViewUtils.hide(leftView);
    }

    public void showRightView() {
        ViewUtils.show(rightView);
    }

    public void hideRightView() {
        ViewUtils.hide(rightView);
    }

    /**
     * Returns null until onFinishInflate has run.
     */
    public IconImageView getIconView() {
        return iconView;
    }
}

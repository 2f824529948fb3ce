/*
 * Action bar whose child views come from XML. After inflation it pads the status bar view and
 * caches the icon and title views. Each setter writes to a cached view and does nothing when that
 * view was not found or has been released; release drops the icon's listener and both references.
 */
package com.lorvaria.quan.push.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.quan.base.util.NetworkUtils;
import com.lorvaria.quan.push.PushResources;

public class PushActionBar extends LinearLayout {
    private ImageView icon;
    private TextView title;

    public PushActionBar(Context context) {
        super(context);
    }

    public PushActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View statusBar = findViewById(PushResources.PushIds.statusBarView);
        NetworkUtils.applyStatusBarPadding(getContext(), statusBar);

        icon = (ImageView) findViewById(PushResources.PushIds.actionBarIcon);
        title = (TextView) findViewById(PushResources.PushIds.actionBarTitle);
    }

    /**
     * A null or empty title is ignored, so the text already shown stays in place.
     */
    public void setTitle(String t) {
        if (title != null && !TextUtils.isEmpty(t)) {
            title.setText(t);
        }
    }

    public void setIcon(int resId) {
        if (icon != null) {
            icon.setImageResource(resId);
        }
    }

    public void setIconClickListener(OnClickListener listener) {
        if (icon != null) {
            icon.setOnClickListener(listener);
        }
    }

    /**
     * The icon's click listener is cleared before its reference is dropped, so the view no longer
     * holds the listener; all setters become no-ops afterward.
     */
    public void release() {
        if (icon != null) {
            icon.setOnClickListener(null);
            icon = null;
        }

        title = null;
    }
}

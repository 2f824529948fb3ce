/*
 * Action bar view whose icon, title, subtitle and container children are looked up by id once XML
 * inflation finishes. The setters then act on those cached references. release clears the icon's
 * click listener and drops the icon and title references. Calls made before inflation or after
 * release find null fields, which setIconClickListener and setTitle skip silently.
 */
package com.lorvaria.quan.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.quan.base.view.ActionBarBase;
import com.lorvaria.quan.business.BusinessResources;

/**
 * 通用actionbar
 *
 */
public class CommonActionBar extends ActionBarBase {

    private ImageView icon;
    private TextView title;
    private TextView subtitle;
    private LinearLayout container;

    public CommonActionBar(Context context) {
        super(context);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById returns null when the inflated layout lacks an id, so each of these fields
        // may stay null.
        icon = (ImageView) findViewById(BusinessResources.IdRes.action_bar_icon);
        title = (TextView) findViewById(BusinessResources.IdRes.action_bar_title);
        subtitle = (TextView) findViewById(BusinessResources.IdRes.action_bar_subtitle);
        container = (LinearLayout) findViewById(BusinessResources.IdRes.action_bar_container);

    }

    public void setIconClickListener(View.OnClickListener listener) {
        if(null != icon) {
            icon.setOnClickListener(listener);
        }
    }

    public void setTitle(String text) {
        if(null != title) {
            title.setText(text);
        }
    }

    public ImageView getIcon() {
        return icon;
    }

    /**
     * Swaps only the stored reference used by later calls; the view already in the layout is
     * neither replaced nor removed.
     */
    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitleView(TextView title) {
        this.title = title;
    }

    public TextView getSubtitle() {
        return subtitle;
    }

    public LinearLayout getContainer() {
        return container;
    }

    public void release() {
        if(null != icon) {
            // The listener is cleared before the reference is dropped, so the view no longer holds
            // the caller's listener.
            icon.setOnClickListener(null);
            icon = null;
        }
        title = null;
    }
}

/*
 * Settings row inflated into this LinearLayout. The title text and switch visibility are read once
 * from XML attributes in the constructor, and the subtitle is set in code. The checked field
 * mirrors the switch. setChecked updates both without notifying anyone, while toggle flips the
 * state and then calls the listener, so setting state from code fires no callback.
 */
package com.lorvaria.quan.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.quan.business.BusinessResources;

/**
 * 设置页的一项：标题、副标题和开关
 */
public class SettingItemView extends LinearLayout {

    private TextView subtitleView;
    private CompoundButton switchView;

    private boolean checked;
    private OnSwitchChangeListener switchChangeListener;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children to it, so
        // findViewById works right away.
        LayoutInflater.from(context).inflate(BusinessResources.LayoutRes.setting_item_view, this);
        subtitleView = (TextView) findViewById(BusinessResources.IdRes.setting_item_subtitle);
        switchView = (CompoundButton) findViewById(BusinessResources.IdRes.setting_item_switch);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, BusinessResources.StyleableRes.SettingItemView);
        ((TextView) findViewById(BusinessResources.IdRes.setting_item_title)).setText(typedArray.getString(BusinessResources.StyleableRes.SettingItemView_title));
        // showSwitch defaults to false, so a row without the attribute hides its switch.
        switchView.setVisibility(typedArray.getBoolean(BusinessResources.StyleableRes.SettingItemView_showSwitch, false) ? VISIBLE : GONE);
        // The framework pools TypedArrays, so this one is recycled once both attributes are read.
        typedArray.recycle();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        switchView.setChecked(checked);
    }

    /**
     * 切换开关并通知监听
     */
    public void toggle() {
        setChecked(!checked);
        if (switchChangeListener != null) {
            // checked already holds the new value here because setChecked ran first.
            switchChangeListener.onSwitchChanged(this, checked);
        }
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.switchChangeListener = listener;
    }

    public interface OnSwitchChangeListener {

        void onSwitchChanged(SettingItemView itemView, boolean isChecked);
    }
}

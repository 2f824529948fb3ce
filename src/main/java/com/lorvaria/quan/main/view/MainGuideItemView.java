/*
 * Guide tab item whose icon, title and subtitle child views are looked up once in onFinishInflate,
 * so they exist only when the view is inflated from a layout containing those ids. setIconResource
 * and setTexts apply changes only to views that are present and silently skip null ones, while the
 * get/set pairs let callers swap the cached references. clear() blanks the icon and drops all
 * three references, after which those setters do nothing until views are set again.
 */
package com.lorvaria.quan.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.quan.main.AppResource;

public class MainGuideItemView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;


    public MainGuideItemView(Context context) {
        super(context);
    }

    public MainGuideItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainGuideItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each of these stays null if the inflated layout lacks the matching id; the later null
        // checks rely on that.
        iconView = (ImageView) findViewById(AppResource.Id.guide_item_icon);
        titleView = (TextView) findViewById(AppResource.Id.guide_item_title);
        subtitleView = (TextView) findViewById(AppResource.Id.guide_item_subtitle);

    }


    /**
     * 设置guideTab 图标
     *
     * @param resId
     */
    public void setIconResource(int resId) {
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    /**
     * 设置item显示的文案
     *
     * @param title
     */
    public void setTexts(String title, String subtitle) {
        if (titleView != null) {
            titleView.setText(title);
        }
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
    }


    public ImageView getIconView() {
        return iconView;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public void setSubtitleView(TextView subtitleView) {
        this.subtitleView = subtitleView;
    }

    public void clear() {
        if (iconView != null) {
            // Resource id 0 leaves the ImageView with no image before the reference is dropped.
            iconView.setImageResource(0);
            iconView = null;
        }
        titleView = null;
        subtitleView = null;
    }
}

/*
 * Empty-state view. The constructor reads styled XML attributes for an image, a title and an
 * optional action, falling back to resource defaults. onFinishInflate then inflates the content
 * layout into this view, and applyAttributes pushes the stored values onto the image, title and
 * action children. The action is hidden unless showAction is true. Click listeners and direct
 * access to the children work only after that inflation step.
 */
package com.lorvaria.quan.business.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.quan.business.BusinessResources;

/**
 * <p>Description : 无数据View</p>
 */
public class CommonNoDataView extends LinearLayout {
    private View contentView;
    private ImageView imageView;
    private TextView titleView;
    private TextView actionView;

    private int imageRes;

    private int titleColor;
    private float titleSize;
    private int titleMarginTop;
    private String titleText;
    private boolean showAction;

    //Action
    private int actionColor;
    private float actionSize;
    private int actionMarginTop;
    private String actionText;

    public CommonNoDataView(Context context) {
        this(context, null);
    }

    public CommonNoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final Resources resources = context.getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, BusinessResources.StyleableRes.CommonNoDataView);

        imageRes = typedArray.getResourceId(BusinessResources.StyleableRes.CommonNoDataView_image, BusinessResources.DrawableRes.no_data_image);

        titleColor = typedArray.getColor(BusinessResources.StyleableRes.CommonNoDataView_titleColor, resources.getColor(BusinessResources.ColorRes.no_data_title_color));
        // getDimension converts the attribute to pixels as a float; for example, 12dp on a
        // density-2 screen gives 24.0. The fallback is already in pixels, truncated to an int by
        // getDimensionPixelOffset.
        titleSize = typedArray.getDimension(BusinessResources.StyleableRes.CommonNoDataView_titleSize, resources.getDimensionPixelOffset(BusinessResources.DimenRes.no_data_title_size));
        // The margin is truncated to whole pixels, so 7.5 becomes 7.
        titleMarginTop = (int) typedArray.getDimension(BusinessResources.StyleableRes.CommonNoDataView_titleMarginTop, resources.getDimensionPixelOffset(BusinessResources.DimenRes.no_data_margin_top));
        // getString yields null when the attribute is absent, and applyAttributes then substitutes
        // a default string.
        titleText = typedArray.getString(BusinessResources.StyleableRes.CommonNoDataView_titleText);

        showAction = typedArray.getBoolean(BusinessResources.StyleableRes.CommonNoDataView_showAction, false);
        actionColor = typedArray.getColor(BusinessResources.StyleableRes.CommonNoDataView_actionColor, resources.getColor(android.R.color.white));
        actionSize = typedArray.getDimension(BusinessResources.StyleableRes.CommonNoDataView_actionSize, resources.getDimensionPixelOffset(BusinessResources.DimenRes.no_data_action_size));
        actionMarginTop = (int) typedArray.getDimension(BusinessResources.StyleableRes.CommonNoDataView_actionMarginTop, resources.getDimensionPixelOffset(BusinessResources.DimenRes.no_data_margin_top));
        actionText = typedArray.getString(BusinessResources.StyleableRes.CommonNoDataView_actionText);

        // The TypedArray must be recycled after its last read; no value is taken from it
        // afterwards.
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Passing this as the root attaches the inflated content as children of this view and
        // returns this view itself, so contentView refers to the CommonNoDataView.
        contentView = LayoutInflater.from(getContext()).inflate(BusinessResources.LayoutRes.common_no_data_content, this);
        applyAttributes();
    }

    private void applyAttributes() {
        imageView = (ImageView) contentView.findViewById(BusinessResources.IdRes.no_data_image);
        titleView = (TextView) contentView.findViewById(BusinessResources.IdRes.no_data_title);
        actionView = (TextView) contentView.findViewById(BusinessResources.IdRes.no_data_action);
        //imageView
        imageView.setImageResource(imageRes);
        //titleView
        if (TextUtils.isEmpty(titleText)) {
            titleText = getResources().getString(BusinessResources.StringRes.no_data_title);
        }
        titleView.setText(titleText);
        titleView.setTextColor(titleColor);
        // Sizes were already resolved to pixels in the constructor, so COMPLEX_UNIT_PX applies
        // them unscaled.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        // LayoutParams here resolves to LinearLayout.LayoutParams through the superclass, so the
        // cast expects the title's parent to be a LinearLayout. The new top margin only takes
        // effect once setLayoutParams re-applies the params.
        LayoutParams titleLayoutParams = (LayoutParams) titleView.getLayoutParams();
        if (titleLayoutParams != null) {
            titleLayoutParams.topMargin = titleMarginTop;
            titleView.setLayoutParams(titleLayoutParams);
        }
        //actionView
        if (!showAction) {
            // GONE rather than INVISIBLE, so the hidden action takes no space in the layout.
            actionView.setVisibility(GONE);
        } else {
            if (TextUtils.isEmpty(actionText)) {
                // An empty or absent actionText falls back to the default action string, just as
                // the title does above.
                actionText = getResources().getString(BusinessResources.StringRes.no_data_action);
            }
            actionView.setText(actionText);
            actionView.setTextColor(actionColor);
            actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionSize);
            LayoutParams actionLayoutParams = (LayoutParams) actionView.getLayoutParams();
            if (actionLayoutParams != null) {
                actionLayoutParams.topMargin = actionMarginTop;
                actionView.setLayoutParams(actionLayoutParams);
            }
        }
    }

    public void setActionClickListener(View.OnClickListener listener) {
        // Before onFinishInflate actionView is null, and the listener is dropped without error.
        if (actionView != null) {
            actionView.setOnClickListener(listener);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getActionView() {
        return actionView;
    }
}

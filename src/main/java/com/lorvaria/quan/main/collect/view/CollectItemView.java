/*
 * Renders one collected coupon as a list row. After inflation it finds its child views and adds
 * three tag labels. bindCoupon then fills the icon, texts and tags from a CollectCouponBean, and
 * it switches the invalid marker, action button, checkbox and time row. reset clears the texts,
 * the icon and the action listener so a recycled row shows nothing stale. The remaining methods
 * attach listeners or toggle single child views.
 */
package com.lorvaria.quan.main.collect.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.collect.data.CollectCouponBean;
import com.lorvaria.quan.main.coupon.data.CouponTagBean;
import com.lorvaria.quan.main.coupon.view.TagTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 收藏券Item
 *
 */
public class CollectItemView extends RelativeLayout {

    private ImageView iconView;
    private TextView couponNameView;
    private TextView businessmanView;
    private TextView onlineTimeView;
    private TextView actionButton;
    private View likeButton;
    private View timeContainer;
    private View invalidView;
    private CheckBox checkBox;
    private LinearLayout tagContainer;

    /**
     * Built once per row in the constructor and reused for every icon this row loads.
     */
    private DisplayImageOptions displayOptions;

    public CollectItemView(Context context) {
        this(context, null);
    }

    public CollectItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDisplayOptions();
    }

    private void initDisplayOptions() {
        // Icons are cached in memory and on disk and drawn with 10dp rounded corners; the same
        // placeholder drawable appears while loading, on failure and for an empty URI.
        displayOptions = new DisplayImageOptions
                .Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(ScreenUtils.dpToPx(10.0F)))
                .showImageOnFail(AppResource.Drawable.coupon_icon_placeholder)
                .showImageForEmptyUri(AppResource.Drawable.coupon_icon_placeholder)
                .showImageOnLoading(AppResource.Drawable.coupon_icon_placeholder)
                .build();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(AppResource.Id.coupon_merchant_icon);
        couponNameView = findViewById(AppResource.Id.coupon_name);
        businessmanView = findViewById(AppResource.Id.coupon_merchant_name);
        onlineTimeView = findViewById(AppResource.Id.coupon_merchant_online_time);
        actionButton = findViewById(AppResource.Id.coupon_got);
        invalidView = findViewById(AppResource.Id.invalid);
        likeButton = findViewById(AppResource.Id.like);
        timeContainer = findViewById(AppResource.Id.coupon_list_item_time_container);
        checkBox = findViewById(AppResource.Id.checkBox);
        tagContainer = findViewById(AppResource.Id.coupon_tag_container);

        // 初始化标签View
        Resources resources = getResources();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = resources.getDimensionPixelOffset(AppResource.Dimen.coupon_tag_margin_right);
        // Fixed pool of three tag labels sharing one LayoutParams; bindCoupon only changes their
        // text, color and visibility, so a coupon never shows more than three tags.
        for (int i = 0; i < 3; i++){
            TagTextView tagTextView = new TagTextView(getContext());
            tagContainer.addView(tagTextView, layoutParams);
        }
    }

    public void bindCoupon(CollectCouponBean coupon, boolean isEdit) {
        // A null coupon leaves the row untouched, so the previous binding stays visible; call
        // reset first if that matters.
        if (coupon != null) {
            ImageLoader.getInstance().displayImage(coupon.getIcon(), iconView, displayOptions);
            // Invalid coupons show both the invalid marker and the action button, and valid ones
            // hide both. The like button is not changed here.
            if (coupon.isInvalid()){
                showInvalidView();
                showActionButton();
            } else {
                hideInvalidView();
                hideActionButton();
            }

            // setChecked fires any OnCheckedChangeListener already attached when the state
            // changes, so attach the listener after binding or make it tolerate calls made during
            // binding.
            if (isEdit){
                showCheckBox();
                checkBox.setChecked(coupon.isSelect());
            } else {
                hideCheckBox();
            }
            // Stored even outside edit mode so a checkbox listener can recover the bound coupon
            // with getTag.
            checkBox.setTag(coupon);

            couponNameView.setText(coupon.getCoupon_name());
            businessmanView.setText(coupon.getBusinessman());
            String time = coupon.getOnlinetime_str();
            onlineTimeView.setText(time);
            // A null or empty time hides the whole time row instead of showing a blank label.
            if (time == null || TextUtils.isEmpty(time)){
                hideTimeContainer();
            } else {
                showTimeContainer();
            }

            // 优惠券标签
            int childCount = tagContainer.getChildCount();
            // -1 marks a null tag list: i < -1 never holds, so every tag view is hidden. Example:
            // with three views and two tags, views 0 and 1 show tags 0 and 1 and view 2 becomes
            // GONE; with five tags only the first three appear.
            int tagCount = -1;
            ArrayList<CouponTagBean> tagList = coupon.getTag_list();
            if (tagList != null){
                tagCount = tagList.size() ;
            }
            for (int i = 0; i < childCount; i++) {
                TagTextView tagView = (TagTextView)tagContainer.getChildAt(i);
                if (i < tagCount) {
                    CouponTagBean tagBean = tagList.get(i);
                    tagView.setText(tagBean.getTag_name());
                    try {
                        // Any failure parsing the tag's color string, including a null or
                        // malformed value, falls back to a fixed default color.
                        tagView.setTextColor(Color.parseColor(tagBean.getColor()));

                    } catch (Exception e){
                        tagView.setTextColor(Color.parseColor("#F32D6C"));
                    }
                    tagView.setVisibility(VISIBLE);
                } else {
                    tagView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Does nothing when the checkbox was not found; like bindCoupon, this can trigger the
     * check-change listener.
     */
    public void setChecked(boolean checked){
        if (checkBox != null){
            checkBox.setChecked(checked);
        }
    }

    public void setCheckChangeListener(CompoundButton.OnCheckedChangeListener listener){
        if (checkBox != null){
            checkBox.setOnCheckedChangeListener(listener);
        }
    }

    public void setActionClickListener(OnClickListener listener){
        if (actionButton != null){
            actionButton.setOnClickListener(listener);
        }
    }

    /**
     * Does not touch the checkbox, the tag views or any child's visibility.
     */
    public void reset(){
        if (iconView != null){
            // Resource id 0 clears the drawable rather than loading one.
            iconView.setImageResource(0);
        }

        if (onlineTimeView != null){
            onlineTimeView.setText(null);
        }

        if (businessmanView != null){
            businessmanView.setText(null);
        }

        if (couponNameView != null){
            couponNameView.setText(null);
        }

        if (actionButton != null){
            // Also drops the click listener so a recycled row cannot act on the coupon it showed
            // before.
            actionButton.setText(null);
            actionButton.setOnClickListener(null);
        }
    }

    public void showActionButton(){
        ViewUtils.show(actionButton);
    }

    public void hideActionButton(){
        ViewUtils.hide(actionButton);
    }

    public void showLikeButton(){
        ViewUtils.show(likeButton);
    }

    public void hideLikeButton(){
        ViewUtils.hide(likeButton);
    }

    public void showTimeContainer(){
        ViewUtils.show(timeContainer);
    }

    public void hideTimeContainer(){
        ViewUtils.hide(timeContainer);
    }

    public void showInvalidView(){
        ViewUtils.show(invalidView);
    }

    public void hideInvalidView(){
        ViewUtils.hide(invalidView);
    }

    public void showCheckBox(){
        ViewUtils.show(checkBox);
    }

    public void hideCheckBox(){
        ViewUtils.hide(checkBox);
    }
}

/*
 * A coupon list row that fills its child views from a CouponBean. Child views are looked up by id
 * in onFinishInflate, so the row must be inflated from a layout that holds those ids before
 * bindData is called. onFinishInflate also adds three TagTextView children to the tag container,
 * and bindData shows one per tag up to that count and hides the rest. resetViews and the badge and
 * divider toggles let a reused row be cleared and adjusted between binds, and the getters expose
 * the child views to callers.
 */
package com.lorvaria.quan.main.coupon.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.coupon.data.CouponBean;
import com.lorvaria.quan.main.coupon.data.CouponTagBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class CouponListItemView extends RelativeLayout {

    private ImageView badgeImage;
    private ImageView iconImage;

    private TextView badgeText;
    private TextView nameText;
    private TextView merchantText;
    private TextView timeText;
    private TextView watchCountText;

    private LinearLayout tagContainer;
    private View timeContainer;
    private View dividerView;
    /**
     * Built once per view in the constructor and reused for every icon load: memory and disk
     * caching, 10dp corners converted to pixels, and the placeholder while loading, on failure and
     * for an empty URI.
     */
    private DisplayImageOptions imageOptions;

    public CouponListItemView(Context context) {
        this(context, null);
    }

    public CouponListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImageOptions();
    }

    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(ScreenUtils.dpToPx(10.0F)))
                .showImageOnFail(AppResource.Color.coupon_icon_placeholder)
                .showImageForEmptyUri(AppResource.Color.coupon_icon_placeholder)
                .showImageOnLoading(AppResource.Color.coupon_icon_placeholder)
                .build();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A lookup yields null if the layout lacks that id; resetViews and the badge and divider
        // methods check for null, but bindData does not.
        badgeImage = (ImageView) findViewById(AppResource.Id.badge_image);
        iconImage = (ImageView) findViewById(AppResource.Id.coupon_icon);

        badgeText = (TextView) findViewById(AppResource.Id.badge_text);
        nameText = (TextView) findViewById(AppResource.Id.coupon_name);
        merchantText = (TextView) findViewById(AppResource.Id.coupon_merchant);
        timeText = (TextView) findViewById(AppResource.Id.coupon_online_time);
        watchCountText = (TextView) findViewById(AppResource.Id.coupon_watch_num);

        dividerView = findViewById(AppResource.Id.divider);
        timeContainer = findViewById(AppResource.Id.online_time_layout);
        tagContainer = (LinearLayout) findViewById(AppResource.Id.tag_layout);

        //预先创建3个标签视图，多出的标签不显示
        Resources res = getResources();
        // One LayoutParams instance serves all three tags, and its right margin from
        // tag_margin_right spaces them apart.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = res.getDimensionPixelOffset(AppResource.Dimen.tag_margin_right);
        lp.rightMargin = padding;
        for (int i = 0; i < 3; i++) {
            // The tag container should hold no other children, because bindData casts every child
            // to TagTextView.
            TagTextView tagTextView = new TagTextView(getContext());
            tagContainer.addView(tagTextView, lp);
        }
    }

    /**
     * A null bean returns at once and leaves the previous content in place, so call resetViews
     * first if stale content must be cleared.
     */
    public void bindData(CouponBean couponBean) {
        if (couponBean == null) {
            return;
        }

        // The icon loads asynchronously into iconImage; a null or empty URI shows the placeholder
        // from imageOptions.
        ImageLoader.getInstance().displayImage(couponBean.getIcon(), iconImage, imageOptions);
        nameText.setText(couponBean.getCoupon_name());
        merchantText.setText(couponBean.getBusinessman());
        String timeStr = couponBean.getOnlinetime_str();
        timeText.setText(timeStr);
        // A null or empty time string hides the whole time container, not just its text.
        if (timeStr != null && !TextUtils.isEmpty(timeStr)) {
            ViewUtils.show(timeContainer);
        } else {
            ViewUtils.hide(timeContainer);
        }
        watchCountText.setText(couponBean.getWatch_people_num());

        int childCount = tagContainer.getChildCount();
        ArrayList<CouponTagBean> tagList = couponBean.getTag_list();
        // With no tag list the size is -1, so the i < tagListSize test fails for every child and
        // all tags are hidden, the same as an empty list.
        int tagListSize = tagList != null ? tagList.size() : -1;

        // Example: with 5 tags the three children show tags 0 to 2 and tags 3 and 4 are dropped;
        // with 1 tag, child 0 shows and children 1 and 2 become GONE.
        for (int i = 0; i < childCount; i++) {
            TagTextView child = (TagTextView) tagContainer.getChildAt(i);
            if (i < tagListSize) {
                CouponTagBean tag = tagList.get(i);
                child.setText(tag.getTag_name());
                try {
                    // Any exception from parsing the tag's color string, such as a malformed or
                    // missing value, falls back to a fixed color; TagTextView also recolors its
                    // outline to match.
                    child.setTextColor(Color.parseColor(tag.getColor()));
                } catch (Exception e) {
                    child.setTextColor(Color.parseColor("#F32D6C"));
                }
                // Visibility is set on every bind because a reused row may have hidden this child
                // for an earlier bean.
                child.setVisibility(VISIBLE);
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    /**
     * Tags and the time container are not reset here, since the next bindData sets both.
     */
    public void resetViews() {
        showDivider();
        hideBadge();
        if (badgeImage != null) {
            // Resource id 0 clears the current drawable.
            badgeImage.setImageResource(0);
        }
        if (iconImage != null) {
            iconImage.setImageResource(0);
        }
        if (badgeText != null) {
            badgeText.setText(null);
        }
        if (timeText != null) {
            timeText.setText(null);
        }
        if (merchantText != null) {
            merchantText.setText(null);
        }
        if (nameText != null) {
            nameText.setText(null);
        }
        if (watchCountText != null) {
            watchCountText.setText(null);
        }
    }

    /**
     * The visibility checks mean the image and text are assigned only when the badge goes from
     * hidden to shown, so repeated calls do nothing more.
     */
    public void showFeaturedBadge() {
        if (badgeImage != null && badgeImage.getVisibility() != VISIBLE) {
            badgeImage.setVisibility(VISIBLE);
            badgeImage.setImageResource(AppResource.Color.featured_badge);
        }

        if (badgeText != null && badgeText.getVisibility() != VISIBLE) {
            badgeText.setVisibility(VISIBLE);
            badgeText.setText("精选优惠");
        }
    }

    public void hideBadge() {
        // The badge is only hidden here; its image and text remain until resetViews clears them.
        if (badgeImage != null && badgeImage.getVisibility() != GONE) {
            badgeImage.setVisibility(GONE);
        }
        if (badgeText != null && badgeText.getVisibility() != GONE) {
            badgeText.setVisibility(GONE);
        }
    }

    public void showDivider() {
        if (dividerView != null && dividerView.getVisibility() != VISIBLE) {
            dividerView.setVisibility(VISIBLE);
        }
    }

    public void hideDivider() {
        if (dividerView != null && dividerView.getVisibility() != GONE) {
            dividerView.setVisibility(GONE);
        }
    }

    /**
     * This getter and the ones below return null until onFinishInflate has run.
     */
    public ImageView getIconImage() {
        return iconImage;
    }

    public TextView getMerchantText() {
        return merchantText;
    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getTimeText() {
        return timeText;
    }

    public TextView getWatchCountText() {
        return watchCountText;
    }

    public View getDividerView() {
        return dividerView;
    }

    public LinearLayout getTagContainer() {
        return tagContainer;
    }
}

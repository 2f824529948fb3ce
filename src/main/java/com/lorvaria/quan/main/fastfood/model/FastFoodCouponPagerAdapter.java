/*
 * Pages through a list of coupons using a fixed pool of nine page views, all inflated in the
 * constructor, so page i always reuses view i % 9. instantiateItem only attaches the pooled view.
 * The content comes from bindItemView, which refreshNeighbors calls for the pages around a
 * position, so callers must call refreshNeighbors after setCoupons or a page change for the views
 * to show the right coupon. getItemPosition finds a page through the coupon stored as its view
 * tag. Taps on the collect view go to PagerCollectClickListener, and taps on the banner go to
 * PagerDetailClickListener.
 */
package com.lorvaria.quan.main.fastfood.model;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.coupondetail.view.CheckAnimView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FastFoodCouponPagerAdapter extends PagerAdapter {
    /**
     * Positions that differ by a multiple of this share one view, so at most nine consecutive
     * pages can show distinct coupons at once.
     */
    private static final int POOL_SIZE = 9;
    private ArrayList<FastFoodCouponBean> coupons = new ArrayList<>();
    private ArrayList<View> pooledViews = new ArrayList<>();
    Context context;

    public FastFoodCouponPagerAdapter(Context ctx) {
        context = ctx;
        for (int i = 0; i < POOL_SIZE; i++) {
            // Inflated with a null parent, so each view joins the container only when
            // instantiateItem adds it.
            pooledViews.add(LayoutInflater.from(ctx).inflate(AppResource.Layout.fastfood_coupon_pager_item, null));
        }
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This is the same pool view that bindItemView fills for this position. The page nine
        // positions away must already have been destroyed, because a view can have only one
        // parent.
        View view = pooledViews.get(position % POOL_SIZE);
        container.addView(pooledViews.get(position % POOL_SIZE));
        return view;
    }

    public ArrayList<FastFoodCouponBean> getCoupons() {
        return coupons;
    }

    /**
     * A null list is ignored. Otherwise the items are copied into the adapter's own list, so later
     * changes to the caller's list do not reach the pager.
     */
    public void setCoupons(ArrayList<FastFoodCouponBean> coupons) {
        if (coupons != null) {
            this.coupons.clear();
            this.coupons.addAll(coupons);
            notifyDataSetChanged();
        }
    }

    private View bindItemView(int position) {
        FastFoodCouponBean coupon = coupons.get(position);
        View root = pooledViews.get(position % POOL_SIZE);
        // getItemPosition looks up this tag after notifyDataSetChanged.
        root.setTag(coupon);
        ((TextView) root.findViewById(AppResource.Id.pager_coupon_name)).setText(coupon.getCoupon_name());
        ((TextView) root.findViewById(AppResource.Id.pager_coupon_price)).setText(context.getString(AppResource.StringRes.coupon_price_label) + " " + coupon.getPrice());
        CheckAnimView collectView = ((CheckAnimView) root.findViewById(AppResource.Id.pager_collect_view));
        // Passing false sets the state without the animation that a tap plays.
        collectView.setChecked(coupon.getIs_collected() == 1, false);
        collectView.setTag(coupon);
        collectView.setOnClickListener(new PagerCollectClickListener(this));
        ((TextView) root.findViewById(AppResource.Id.pager_coupon_time)).setText(context.getString(AppResource.StringRes.coupon_online_label) + " " + coupon.getOnlinetime().split(" ")[0]+" "+context.getString(AppResource.StringRes.coupon_offline_label)+" "+coupon.getOfflinetime().split(" ")[0]);
        ImageView banner = (ImageView) root.findViewById(AppResource.Id.pager_coupon_image);
        banner.setTag(coupon.getDetails_img());
        ImageLoader.getInstance().displayImage(coupon.getDetails_img(), banner, new DisplayImageOptions.Builder().cacheOnDisk(true)
                .build());
        banner.setOnClickListener(new PagerDetailClickListener(this));
        return root;
    }

    public void onCouponSelected(FastFoodCouponBean coupon) {

    }

    @Override
    public int getItemPosition(Object object) {
        // Matches the tagged coupon with indexOf. FastFoodCouponBean does not override equals, so
        // the match is by object identity.
        return coupons.indexOf(((View) object).getTag());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    OnCollectListener listener;

    public OnCollectListener getListener() {
        return listener;
    }

    public void setListener(OnCollectListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds the pages around position. With fewer than nine coupons, every page is bound. Near
     * the start (position < 4), pages 0 through 8 - position are bound; for example, position 1
     * binds 0 to 7. Near the end (position > size - 5), pages from position - 5 to the last are
     * bound; for example, size 20 and position 17 bind 12 to 19. Otherwise pages position - 4
     * through position + 4 are bound, nine in all.
     */
    public void refreshNeighbors(int position) {
        if (coupons.size() < POOL_SIZE) {
            for (int i = 0; i < coupons.size(); i++) {
                bindItemView(i);
            }
        } else {
            if (position < POOL_SIZE / 2) {
                for (int i = 0; i < position; i++) {
                    bindItemView(i);
                }
                for (int i = position; i < POOL_SIZE - position; i++) {
                    bindItemView(i);
                }

            } else if (position > coupons.size() - 1 - POOL_SIZE / 2) {
                for (int i = position - POOL_SIZE / 2 - 1; i < position; i++) {
                    bindItemView(i);
                }
                for (int i = position; i < coupons.size(); i++) {
                    bindItemView(i);
                }
            } else {
                for (int i = position - POOL_SIZE / 2; i < position; i++) {
                    bindItemView(i);
                }
                for (int i = position; i <= position + POOL_SIZE / 2; i++) {
                    bindItemView(i);
                }
            }
        }
    }

    /**
     * Called by PagerCollectClickListener before the view's checked state flips and before the
     * store toggles the coupon.
     */
    public interface OnCollectListener {
        public void onCollect();
    }
}

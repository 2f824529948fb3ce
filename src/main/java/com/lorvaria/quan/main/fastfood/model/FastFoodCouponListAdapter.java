/*
 * Binds a list of fast-food coupon beans to RecyclerView rows and can append one caller-supplied
 * footer view after them. getItemCount reserves an extra slot for the footer when one is set and
 * the list is non-empty. getItemViewType marks that last slot as the footer, so onCreateViewHolder
 * wraps the footer view instead of inflating a coupon row. Each bound row stores its position and
 * bean as view tags, and the click listeners read them back together with the adapter's context
 * and tagId.
 */
package com.lorvaria.quan.main.fastfood.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.quan.business.BusinessResources;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.coupon.view.SimpleViewHolder;
import com.lorvaria.quan.main.coupondetail.view.CheckAnimView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class FastFoodCouponListAdapter extends RecyclerView.Adapter {
    private final static int TYPE_ITEM = 1;
    private final static int TYPE_FOOTER = 2;

    /**
     * Shared by every footer holder; set it before the adapter is attached so that the item count
     * and view types agree.
     */
    private View footerView;

    /**
     * The paging values pageNo and hasMore are only stored here for callers and do not affect
     * binding.
     */
    private int pageNo;
    private ArrayList<FastFoodCouponBean> coupons = new ArrayList<>();
    private boolean hasMore = true;
    int tagId;

    public FastFoodCouponListAdapter(Context context) {
        this.context = context;
    }

    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 coupons and a footer, getItemCount is 11, so only position 10 gets TYPE_FOOTER.
        return position == getItemCount() - 1 && footerView != null ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new CouponViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(AppResource.Layout.fastfood_coupon_list_item, parent, false));
        } else {
            return new SimpleViewHolder(footerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are SimpleViewHolder instances and need no binding.
        if (holder instanceof CouponViewHolder) {
            FastFoodCouponBean coupon = (FastFoodCouponBean) getItem(position);
            ((CouponViewHolder) holder).root.setTag(position);
            ((CouponViewHolder) holder).root.setOnClickListener(new ListItemClickListener(this));
            ((CouponViewHolder) holder).priceText.setText(context.getString(AppResource.StringRes.coupon_price_label) + " " + coupon.getPrice());
            ((CouponViewHolder) holder).nameText.setText(coupon.getCoupon_name());
            ((CouponViewHolder) holder).collectView.setChecked(coupon.getIs_collected() == 1, false);
            ((CouponViewHolder) holder).collectView.setTag(coupon);
            ((CouponViewHolder) holder).collectView.setOnClickListener(new ListCollectClickListener(this));
            // Icons are cached in memory and drawn with 30-pixel rounded corners, with a default
            // icon shown while loading.
            ImageLoader.getInstance().displayImage(coupon.getIcon(), ((CouponViewHolder) holder).iconView, new DisplayImageOptions.Builder()
                    .showImageOnLoading(BusinessResources.DrawableRes.coupon_icon_default)
                    .displayer(new RoundedBitmapDisplayer(30))
                    .cacheInMemory(true).build());
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, so a row's id changes when rows before it shift.
        return position;
    }

    @Override
    public int getItemCount() {
        if (coupons == null) {
            return 0;
        } else {
            // An empty list shows no footer either, so an empty page has zero rows.
            if (footerView == null || coupons.isEmpty()) {
                return coupons.size();
            } else {
                return coupons.size() + 1;
            }
        }
    }


    Context context;

    private class CouponViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView priceText;
        TextView nameText;
        ImageView iconView;
        CheckAnimView collectView;

        public CouponViewHolder(View v) {
            super(v);
            root = v.findViewById(AppResource.Id.coupon_item_root);
            priceText = (TextView) v.findViewById(AppResource.Id.coupon_item_price);
            nameText = (TextView) v.findViewById(AppResource.Id.coupon_item_name);
            iconView = (ImageView) v.findViewById(AppResource.Id.coupon_item_icon);
            collectView = (CheckAnimView) v.findViewById(AppResource.Id.coupon_item_collect);
        }
     }

    public void clear() {
        coupons.clear();
    }

    /**
     * After release, getItemCount reports zero because it checks for a null list.
     */
    public void release() {
        clear();
        coupons = null;
        context = null;
    }

    public void setCoupons(ArrayList<FastFoodCouponBean> coupons) {
        // The caller's list is kept by reference, so later appends also change that list.
        this.coupons = coupons;
        pageNo = 0;
    }

    public void appendCoupons(ArrayList<FastFoodCouponBean> coupons, int nextPageNo) {
        pageNo = nextPageNo;
        // The old size is taken before adding, so the inserted range starts at the first new row:
        // 20 existing plus 10 new gives an insert at 20 with a count of 10.
        int pos = getDataSize();
        if (coupons != null) {
            this.coupons.addAll(coupons);
        }
        // A null page notifies an insertion of zero rows.
        notifyItemRangeInserted(pos, coupons != null ? coupons.size() : 0);
    }

    public ArrayList<FastFoodCouponBean> getCoupons() {
        return coupons;
    }

    OnItemClickListener clickListener;

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * Returns 0 for a null list instead of throwing.
     */
    private int getDataSize() {
        int dataSize = 0;
        if (coupons != null) {
            dataSize = coupons.size();
        }
        if (dataSize <= 0) {
            dataSize = 0;
        }
        return dataSize;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

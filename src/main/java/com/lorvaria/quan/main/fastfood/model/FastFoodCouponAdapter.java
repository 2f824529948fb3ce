/*
 * Shows one merchant's collected coupons in a RecyclerView as a flat list. The list holds the
 * coupons of the first valid group, then, only when invalid coupons exist, a title row, the
 * invalid coupons and a clear button row. setData copies the incoming lists into a bean the
 * adapter owns. getItemCount recomputes validCount and invalidCount from that bean. getItem,
 * getCouponIndex and getItemViewType map a position to a row using those counts. Bound rows get
 * listener objects that keep the adapter and read its context, businessmanId and itemClickListener
 * when clicked.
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
import com.lorvaria.quan.main.coupondetail.view.CheckAnimView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class FastFoodCouponAdapter extends RecyclerView.Adapter {

    /**
     * View types; CouponItemClickListener passes these values to OnItemClickListener as the row
     * type.
     */
    public static final int TYPE_VALID_COUPON = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_INVALID_COUPON = 2;
    public static final int TYPE_CLEAR = 3;

    /**
     * Package-visible so the click listeners can reach it; release sets it to null.
     */
    Context context;
    /**
     * setData never replaces this bean: its lists are cleared and refilled, and initBean creates
     * the bean or a list whenever one is missing.
     */
    private FastFoodCollectTagCouponBean collectBean;
    OnItemClickListener itemClickListener;
    /**
     * Cached row counts, written only by getItemCount; the position-mapping methods read them, so
     * they reflect the data as of the last getItemCount call.
     */
    private int validCount;
    private int invalidCount;
    /**
     * Merchant taken from the last applied setData, -1 until then; ClearInvalidClickListener sends
     * it to the store.
     */
    int businessmanId = -1;
    /**
     * When false, the next setData call is skipped and the flag goes back to true.
     */
    boolean needsRefresh = true;

    public FastFoodCouponAdapter(Context context){
        this.context = context;
        initBean();
    }

    /**
     * Fills in only what is null, so repeated calls keep existing data.
     */
    private void initBean(){
        if (collectBean == null){
            collectBean = new FastFoodCollectTagCouponBean();
        }
        if (collectBean.getEfficacious_collected_coupon_list() == null){
            collectBean.setEfficacious_collected_coupon_list(new ArrayList<FastFoodCollectValidBean>());
        }
        if (collectBean.getInvalid_collected_coupon_list() == null){
            collectBean.setInvalid_collected_coupon_list(new ArrayList<FastFoodCouponBean>());
        }
    }

    /**
     * 根据位置取得优惠券Bean类
     * @param position
     * @return  FastFoodCouponBean 普通项
     *          String 清空按钮或者非优惠券标题栏
     */
    public Object getItem(int position){
        Object item = null;
        if (collectBean != null) {
            // Valid coupons come only from the first group in the efficacious list. With 3 valid
            // and 2 invalid: positions 0-2 are those coupons, 3 is the title, 4-5 are invalid
            // coupons 0-1 and 6 is the clear row.
            if (validCount != 0 && position < validCount) {
                item = collectBean.getEfficacious_collected_coupon_list().get(0).getCoupon_list()
                        .get(position);
            } else if (position == validCount) {
                // With no invalid coupons this branch can still match, but getItemCount then stops
                // at validCount, so the row is never shown.
                item = "失效优惠券";
            } else if (invalidCount != 0 && position > validCount && position < validCount + invalidCount + 1) {
                item = collectBean.getInvalid_collected_coupon_list().get(position - validCount - 1);
            } else if (invalidCount != 0 && position == validCount + invalidCount + 1) {
                item = "清空失效";
            }
        }
        return item;
    }

    /**
     * Returns the coupon's index within its own list, valid or invalid, or -1 for the title, the
     * clear row and any other position. With 3 valid coupons, position 5 gives 5 - 3 - 1 = 1.
     */
    final int getCouponIndex(int position){
        int couponIndex = -1;
        if (collectBean == null){
            couponIndex = -1;
        } else if (validCount != 0 && position < validCount) {
            couponIndex = position;
        } else if (position == validCount) {
            couponIndex = -1;
        } else if (invalidCount != 0 && position > validCount && position < validCount + invalidCount + 1) {
            couponIndex = position - validCount - 1;
        } else if (invalidCount != 0 && position == validCount + invalidCount + 1) {
            couponIndex = -1;
        }
        return couponIndex;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when the data changes.
        return position;
    }

    @Override
    public int getItemCount() {
        int c = 0;
        if (collectBean != null){
            // Counts only the coupon_list of the first efficacious group; the count is 0 when that
            // group or its list is absent.
            validCount = (collectBean.getEfficacious_collected_coupon_list() != null
                    && collectBean.getEfficacious_collected_coupon_list().size() != 0
                    && collectBean.getEfficacious_collected_coupon_list().get(0).getCoupon_list() != null)
                    ? collectBean.getEfficacious_collected_coupon_list().get(0).getCoupon_list().size() : 0;
            invalidCount = collectBean.getInvalid_collected_coupon_list() == null ? 0
                    : collectBean.getInvalid_collected_coupon_list().size();
            // 两个类型都是空的时候就是无数据状态必须长度为0
            // 优惠券的时候为优惠券数量
            // 标题+清除按钮+失效优惠券数量的时候为其总和
            if (validCount == 0 && invalidCount == 0) {
                c = 0;
            } else {
                // Title and clear rows appear only when invalid coupons exist: 3 valid and 2
                // invalid give 3 + 1 + 2 + 1 = 7, while 3 valid and 0 invalid give 3.
                c = invalidCount == 0 ? validCount : (validCount + 1 + invalidCount + 1);
            }
        }
        return c;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Valid and invalid coupons share one layout and holder, and onBindViewHolder tells them
        // apart by view type. An unknown type returns null.
        if (viewType == TYPE_VALID_COUPON || viewType == TYPE_INVALID_COUPON) {
            holder = new CouponViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(AppResource.Layout.itemFastFoodCoupon, parent, false));
        } else if (viewType == TYPE_TITLE){
            holder = new TitleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(AppResource.Layout.itemFastFoodInvalidTitle, parent, false));
        } else if (viewType == TYPE_CLEAR){
            holder = new ClearViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(AppResource.Layout.itemFastFoodClearInvalid, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponViewHolder) {
            CouponViewHolder couponHolder = (CouponViewHolder)holder;
            // The cast holds because coupon holders are created only for coupon view types, and
            // getItem returns a FastFoodCouponBean for those.
            FastFoodCouponBean bean = (FastFoodCouponBean) getItem(position);
            couponHolder.priceView.setText(context.getString(AppResource.StringRes.couponPricePrefix) + " " + bean.getPrice());
            couponHolder.nameView.setText(bean.getCoupon_name());
            // The check state comes from is_collected == 1. The bean goes in the tag so the click
            // listener attached next can find this row's coupon.
            couponHolder.checkView.setChecked(bean.getIs_collected() == 1, false);
            couponHolder.checkView.setTag(bean);
            couponHolder.checkView.setOnClickListener(new CollectToggleListener(this));
            // A reused holder may have shown the other coupon type, so both branches set every
            // enabled flag and the mask visibility.
            if (getItemViewType(position) == TYPE_VALID_COUPON){
                couponHolder.priceView.setEnabled(true);
                couponHolder.nameView.setEnabled(true);
                couponHolder.expiredMask.setVisibility(View.GONE);
            } else {
                couponHolder.priceView.setEnabled(false);
                couponHolder.nameView.setEnabled(false);
                couponHolder.expiredMask.setVisibility(View.VISIBLE);
            }
            // CouponItemClickListener reads this position back to resolve the row's type and
            // index.
            couponHolder.itemContainer.setTag(position);
            couponHolder.itemContainer.setOnClickListener(new CouponItemClickListener(this));
            // Icons are cached on disk, show a placeholder while loading and are drawn with
            // rounded corners of radius 30.
            ImageLoader.getInstance().displayImage(bean.getIcon(), couponHolder.iconView,
                    new DisplayImageOptions.Builder().cacheOnDisk(true).showImageOnLoading(BusinessResources.DrawableRes.couponIconPlaceholder)
                            .displayer(new RoundedBitmapDisplayer(30)).build());
        } else if (holder instanceof ClearViewHolder){
            ClearViewHolder clearHolder = (ClearViewHolder)holder;
            clearHolder.clearButton.setOnClickListener(new ClearInvalidClickListener(this));
        } else if (holder instanceof TitleViewHolder){
            TitleViewHolder titleHolder = (TitleViewHolder)holder;
            RecyclerView.LayoutParams params =
                    new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 30 above and 30 below the title.
            params.setMargins(0, 30, 0, 30);
            titleHolder.titleView.setLayoutParams(params);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = -1;
        // Relies on the counts from the latest getItemCount; a position past the clear row gives
        // -1.
        if (position < validCount) {
            itemViewType = TYPE_VALID_COUPON;
        } else if (position < validCount + 1) {
            itemViewType = TYPE_TITLE;
        } else if (position < invalidCount + validCount + 1) {
            itemViewType = TYPE_INVALID_COUPON;
        } else if (position == invalidCount + validCount + 1) {
            itemViewType = TYPE_CLEAR;
        }
        return itemViewType;
    }

    /**
     * Empties the owned lists in place rather than replacing them, and calls initBean to recreate
     * the bean or any missing list.
     */
    public void clearData(){
        if (collectBean != null){
            if (collectBean.getEfficacious_collected_coupon_list() != null){
                collectBean.getEfficacious_collected_coupon_list().clear();
            } else {
                initBean();
            }
            if (collectBean.getInvalid_collected_coupon_list() != null){
                collectBean.getInvalid_collected_coupon_list().clear();
            } else {
                initBean();
            }
        } else {
            initBean();
        }
    }

    /**
     * After this, getItemCount returns 0 because collectBean is null; a later setData recreates an
     * empty bean through clearData.
     */
    public void release() {
        clearData();
        collectBean = null;
        context = null;
    }

    /**
     * Copies the given lists into the owned lists, so the adapter keeps its own list objects but
     * shares the element objects. When needsRefresh is false, the call only resets the flag, so
     * setNeedsRefresh(false) skips exactly one following update.
     */
    public void setData(FastFoodCollectTagCouponBean bean){
        if (!needsRefresh) {
            needsRefresh = true;
        } else {
            clearData();
            if (collectBean != null) {
                businessmanId = bean.getBusinessmanid();
                if (bean.getEfficacious_collected_coupon_list() != null) {
                    collectBean.getEfficacious_collected_coupon_list().addAll(bean.getEfficacious_collected_coupon_list());
                }
                if (bean.getInvalid_collected_coupon_list() != null) {
                    collectBean.getInvalid_collected_coupon_list().addAll(bean.getInvalid_collected_coupon_list());
                }
            }
            // Redraws everything; the next getItemCount recomputes the counts from the new lists.
            notifyDataSetChanged();
        }
    }

    /**
     * One holder for both valid and invalid coupons; expiredMask is shown only for invalid ones.
     */
    private class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        TextView nameView;
        View itemContainer;
        View expiredMask;
        CheckAnimView checkView;
        ImageView iconView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(AppResource.Id.itemContainer);
            priceView = (TextView) itemView.findViewById(AppResource.Id.couponPrice);
            nameView = (TextView) itemView.findViewById(AppResource.Id.couponName);
            iconView = (ImageView) itemView.findViewById(AppResource.Id.couponIcon);
            checkView = (CheckAnimView) itemView.findViewById(AppResource.Id.collectCheck);
            expiredMask = itemView.findViewById(AppResource.Id.expiredMask);
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private View titleView;
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(AppResource.Id.itemContainer);
        }
    }

    private class ClearViewHolder extends RecyclerView.ViewHolder {
        private View clearButton;
        public ClearViewHolder(View itemView) {
            super(itemView);
            clearButton = itemView.findViewById(AppResource.Id.clearInvalid);
        }
    }

    /**
     * type is a TYPE_ constant from getItemViewType, and couponIndex comes from getCouponIndex, so
     * it is -1 for rows that are not coupons.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int type, int couponIndex);
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean getNeedsRefresh() {
        return needsRefresh;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }
}

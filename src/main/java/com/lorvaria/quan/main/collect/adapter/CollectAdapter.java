/*
 * Feeds a RecyclerView one flat list of coupons built from two groups, optionally framed by a
 * header row, a separator row between the groups and a footer row. setData joins both groups and
 * records their sizes. getItemCount, getItemViewType and toDataPosition each work out the row
 * layout from those sizes and from which decoration views are set, so they must stay consistent
 * with one another. Each bind gives an item row fresh listeners that carry its coupon, and the
 * selection helpers scan the coupons' select flags.
 */
package com.lorvaria.quan.main.collect.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvaria.quan.business.view.ConfirmDialog;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.collect.data.CollectCouponBean;
import com.lorvaria.quan.main.collect.view.CollectItemView;
import com.lorvaria.quan.main.coupon.view.SimpleViewHolder;

import java.util.ArrayList;

public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_SEPARATOR = 3;

    private ArrayList<CollectCouponBean> coupons;
    private LayoutInflater inflater;
    Activity activity;
    private View headerView;
    private View footerView;
    private View separatorView;
    /**
     * Group sizes as last passed to setData; the separator and footer rows only appear while
     * secondGroupSize is above zero.
     */
    private int firstGroupSize;
    private int secondGroupSize;
    /**
     * Passed to each item view on bind, so a change only shows on rows once they are rebound.
     */
    boolean manageMode;

    public CollectAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in the order header, footer, separator. Example with a header, a first group of
        // 2 and a second of 3, all views set: 8 rows, header at 0, separator at 2+1=3, footer at
        // 7, and items everywhere else.
        if (position == 0 && headerView != null) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1
                && footerView != null
                && secondGroupSize > 0) {
            return TYPE_FOOTER;
        } else if (position == firstGroupSize + (headerView != null ? 1 : 0)
                && secondGroupSize > 0
                && separatorView != null) {
            return TYPE_SEPARATOR;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header, footer and separator holders wrap the one supplied view instance instead of
        // inflating a new one.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new SimpleViewHolder(headerView);
                break;

            case TYPE_ITEM:
                View view = inflater.inflate(AppResource.Layout.collect_item, parent, false);
                holder = new CollectViewHolder(view);
                break;

            case TYPE_FOOTER:
                holder = new SimpleViewHolder(footerView);
                break;

            case TYPE_SEPARATOR:
                holder = new SimpleViewHolder(separatorView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int dataPos = toDataPosition(position);
        // The size bound and instanceof check skip header, footer and separator rows, which map to
        // no coupon or are not CollectViewHolders.
        if (coupons != null
                && dataPos < coupons.size()
                && holder instanceof CollectViewHolder) {
            final CollectCouponBean coupon = coupons.get(dataPos);
            final CollectViewHolder collectHolder = (CollectViewHolder) holder;
            // Listeners are rebuilt on every bind, so a recycled holder never keeps a listener
            // tied to the coupon it showed before.
            collectHolder.collectItemView.setCheckChangeListener(new SelectChangeListener(this, coupon));
            collectHolder.collectItemView.bindCoupon(coupon, manageMode);
            collectHolder.collectItemView.setOnClickListener(new ItemClickListener(this, coupon, collectHolder));
            collectHolder.collectItemView.setOnLongClickListener(new ItemLongClickListener(this, coupon));
            collectHolder.collectItemView.setActionClickListener(new LikeClickListener(this, coupon));
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 coupons with header, separator and footer set and a non-empty second group
        // give 5+3=8 rows; with an empty second group only the header is added.
        int count = coupons != null ? coupons.size() : 0;
        if (headerView != null) {
            count += 1;
        }
        if (footerView != null && secondGroupSize > 0) {
            count += 1;
        }
        if (separatorView != null && secondGroupSize > 0) {
            count += 1;
        }
        return count;
    }

    /**
     * 计算对应item在coupon数据源上的position
     *
     * @param itemViewPos itemView在RecyclerView上的position
     */
    private int toDataPosition(int itemViewPos) {
        // Subtracts one for the header and one more for rows past the end of the first group when
        // a separator is shown. With a header and a first group of 2, row 4 is past 2, so the
        // offset is 2 and it maps to coupon 2, the first of the second group.
        int offset = 0;
        if (headerView != null) {
            offset = 1;
        }
        if (itemViewPos > firstGroupSize - 1 + offset
                && secondGroupSize > 0
                && separatorView != null) {
            offset += 1;
        }
        return itemViewPos - offset;
    }

    class CollectViewHolder extends RecyclerView.ViewHolder {

        CollectItemView collectItemView;

        public CollectViewHolder(View itemView) {
            super(itemView);
            // The root of the collect_item layout must be a CollectItemView or this cast fails.
            this.collectItemView = (CollectItemView) itemView;
        }
    }

    final void showDeleteDialog(final int couponId) {
        if (activity != null) {
            final ConfirmDialog dialog = new ConfirmDialog(activity);
            // The confirm listener gets this adapter, the coupon id and the dialog.
            dialog.setOnConfirmListener(new DeleteConfirmListener(this, couponId, dialog));
            dialog.show();
            dialog.setMessage("删除此收藏");
        }
    }

    final ArrayList<Integer> buildIdList(int couponId) {
        ArrayList<Integer> couponsIds = new ArrayList<>();
        couponsIds.add(couponId);
        return couponsIds;
    }

    /**
     * 设置全部数据
     *
     * @param firstGroup  第1组数据
     * @param secondGroup 第2组数据
     */
    public void setData(ArrayList<CollectCouponBean> firstGroup,
                        ArrayList<CollectCouponBean> secondGroup) {
        // Reuses one list instance and refills it; a null group counts as size zero. The
        // RecyclerView is not notified here, so callers must refresh it afterwards.
        if (this.coupons == null) {
            this.coupons = new ArrayList<>();
        }
        this.firstGroupSize = firstGroup != null ? firstGroup.size() : 0;
        this.secondGroupSize = secondGroup != null ? secondGroup.size() : 0;
        this.coupons.clear();
        if (firstGroup != null) {
            this.coupons.addAll(firstGroup);
        }
        if (secondGroup != null) {
            this.coupons.addAll(secondGroup);
        }
    }

    /**
     * Like the other view setters, this changes the row count and positions without notifying the
     * RecyclerView.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setSeparatorView(View separatorView) {
        this.separatorView = separatorView;
    }

    public boolean isManageMode() {
        return manageMode;
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }

    public ArrayList<CollectCouponBean> getSelectedCoupons() {
        // Returns null when there is no data, and an empty list when there is data but nothing is
        // selected.
        ArrayList<CollectCouponBean> coupons = null;
        if (this.coupons != null && !this.coupons.isEmpty()) {
            coupons = new ArrayList<>();
            for (CollectCouponBean coupon : this.coupons) {
                if (coupon != null && coupon.isSelect()) {
                    coupons.add(coupon);
                }
            }
        }
        return coupons;
    }

    /**
     * Stops at the first selected coupon; returns false when no data has been set.
     */
    public boolean hasSelection() {
        if (this.coupons != null) {
            for (CollectCouponBean couponBean : this.coupons) {
                if (couponBean != null && couponBean.isSelect()) {
                    return true;
                }
            }
        }
        return false;
    }
}

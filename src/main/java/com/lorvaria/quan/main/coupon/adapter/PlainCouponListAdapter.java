/*
 * Shows a CouponTabDataBean's coupons in a RecyclerView, with an optional header at position 0 and
 * an optional footer as the last row, and no mode or badge. Positions shift by one when a header
 * is present. addCoupons appends to the bean's own list and notifies only the inserted range. Each
 * coupon row opens its action through a PlainCouponActionClickListener.
 */
package com.lorvaria.quan.main.coupon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.coupon.data.CouponBean;
import com.lorvaria.quan.main.coupon.data.CouponTabDataBean;
import com.lorvaria.quan.main.coupon.view.CouponListItemView;
import com.lorvaria.quan.main.coupon.view.SimpleViewHolder;

import java.util.ArrayList;

public class PlainCouponListAdapter extends RecyclerView.Adapter
{
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;
	private static final int TYPE_FOOTER = 2;

	private View headerView;
	private View footerView;
	private LayoutInflater inflater;
	private CouponTabDataBean tabData;

	public PlainCouponListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
			case TYPE_HEADER:
				holder = new SimpleViewHolder(headerView);
				break;
			case TYPE_ITEM:
				holder = new CouponItemViewHolder(inflater.inflate(AppResource.Layout.coupon_list_item, parent, false));
				break;
			case TYPE_FOOTER:
				holder = new SimpleViewHolder(footerView);
				break;
			default:
				break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Only coupon rows are bound, and only when coupons exist; header and footer holders keep
		// their views as given.
		if (null == tabData || null == tabData.getCoupon_list() || tabData.getCoupon_list().isEmpty()) {
			return;
		}

		if (viewHolder instanceof CouponItemViewHolder) {
			CouponItemViewHolder holder = (CouponItemViewHolder) viewHolder;
			// The position parameter is reused as a list index; with a header, adapter position 3
			// becomes index 2.
			position = toDataPosition(position);

			ArrayList<CouponBean> coupons = tabData.getCoupon_list();
			// Guards get against an index at or past the end of the list.
			if (position < coupons.size()) {
				CouponBean coupon = coupons.get(position);
				holder.itemView.bindData(coupon);
				holder.itemView.setOnClickListener(new PlainCouponActionClickListener(this, coupon));
			}
		}
	}

	class CouponItemViewHolder extends RecyclerView.ViewHolder {
		CouponListItemView itemView;

		public CouponItemViewHolder(View itemView) {
			super(itemView);
			this.itemView = (CouponListItemView) itemView;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The header takes precedence, so with both extras and no coupons, position 0 is the
		// header and position 1 is the footer.
		if (position == 0 && null != headerView) {
			return TYPE_HEADER;
		} else if (position == getItemCount() - 1 && null != footerView) {
			return TYPE_FOOTER;
		} else {
			return TYPE_ITEM;
		}
	}

	@Override
	public int getItemCount() {
		// For example, 5 coupons with a header and footer give 7, and no data with neither extra
		// gives 0.
		int count = 0;
		if (null != tabData && null != tabData.getCoupon_list()) {
			count = tabData.getCoupon_list().size();
		}
		if (null != headerView) {
			count += 1;
		}
		if (null != footerView) {
			count += 1;
		}

		return count;
	}

	private int toDataPosition(int ajustedPos) {
		return ajustedPos - (null != headerView ? 1 : 0);
	}

	/**
	 * Counts the header and coupons but not the footer, so the result is the adapter position
	 * right after the last coupon; a header and 5 coupons give 6.
	 */
	private int countItems() {
		int count = 0;
		if (null != tabData) {
			count += (null != tabData.getCoupon_list() ? tabData.getCoupon_list().size() : 0);
		}
		if (null != headerView) {
			count += 1;
		}

		return count > 0 ? count : 0;
	}

	public CouponTabDataBean getTabData() {
		return tabData;
	}

	/**
	 * Replaces the data without notifying observers; shown rows change only after a refresh.
	 */
	public void setTabData(CouponTabDataBean tabData) {
		this.tabData = tabData;
	}

	public void addCoupons(ArrayList<CouponBean> coupons) {
		if (null == coupons || coupons.isEmpty() || null == tabData) {
			return;
		}

		// The start is read before addAll so it marks the old end; the footer, if any, moves down
		// past the inserted rows.
		int start = countItems();
		tabData.getCoupon_list().addAll(coupons);
		notifyItemRangeInserted(start, coupons.size());
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	public void setFooterView(View footerView) {
		this.footerView = footerView;
	}
}

/*
 * Feeds a RecyclerView with an optional header view, one row per coupon and an optional footer
 * view. Adapter positions shift by one when a header is set. getItemViewType picks the type,
 * toDataPosition maps a position back to its coupon index, and getItemCount and getDataCount add
 * the extra rows. Header and footer are read on every count and type query, so setting them
 * changes every position after them.
 */
package com.lorvaria.quan.main.home.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.coupon.data.CouponBean;

import java.util.ArrayList;

public class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;
	private static final int TYPE_FOOTER = 2;
	private View headerView;
	private View footerView;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<CouponBean> coupons;
	
	public CouponListAdapter(Context aContext)
	{
		context = aContext.getApplicationContext();
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder holder = null;
		switch (viewType)
		{
			case TYPE_HEADER:
				holder = new SimpleViewHolder(headerView);
				break;
			case TYPE_ITEM:
				// The item layout's root must be a CouponListItemView, because CouponViewHolder
				// casts it.
				View view = inflater.inflate(AppResource.Layout.coupon_list_item, parent, false);
				holder = new CouponViewHolder(view);
				break;
			case TYPE_FOOTER:
				holder = new SimpleViewHolder(footerView);
				break;
		}
		return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		if (coupons == null || coupons.isEmpty())
			return;
		if (!(holder instanceof CouponViewHolder))
			return;
		CouponViewHolder couponHolder = (CouponViewHolder) holder;
		int dataPosition = toDataPosition(position);
		if (dataPosition >= coupons.size())
			return;
		couponHolder.bind(coupons.get(dataPosition));
		// Only the first coupon shows the featured badge; every other row hides it, which also
		// clears a badge left over on a recycled holder.
		couponHolder.applyState(dataPosition == 0 ? CouponViewHolder.TYPE_SHOW : CouponViewHolder.TYPE_HIDE);
	}
	
	private int toDataPosition(int position)
	{
		return position - (headerView != null ? 1 : 0);
	}
	
	@Override
	public int getItemViewType(int position)
	{
		// With a header, a footer and three coupons the count is 5: position 0 is the header, 4 is
		// the footer, and 1 to 3 are coupons 0 to 2.
		return position == 0 && headerView != null ? TYPE_HEADER :
				position == getItemCount() - 1 && footerView != null ? TYPE_FOOTER :
						TYPE_ITEM;
	}
	
	@Override
	public int getItemCount()
	{
		int count = coupons != null ? coupons.size() : 0;
		if (headerView != null)
			count++;
		if (footerView != null)
			count++;
		return count;
	}
	
	// coupons plus the header, without the footer
	private int getDataCount()
	{
		int dataCount = coupons != null ? coupons.size() : 0;
		if (headerView != null)
			dataCount++;
		return dataCount > 0 ? dataCount : 0;
	}
	
	public ArrayList<CouponBean> getCoupons()
	{
		return coupons;
	}
	
	public void setCoupons(ArrayList<CouponBean> coupons)
	{
		if (this.coupons == null)
			this.coupons = new ArrayList<>();
		// The contents are replaced by copying, and no change notification is sent here.
		this.coupons.clear();
		for (CouponBean bean : coupons)
		{
			this.coupons.add(bean);
		}
	}
	
	public void addCoupons(ArrayList<CouponBean> coupons)
	{
		if (coupons == null || coupons.isEmpty())
			return;
		if (this.coupons == null)
			this.coupons = new ArrayList<>();
		// Counting the header but not the footer gives the adapter position just after the last
		// coupon. With a header and four coupons, the new rows are inserted from position 5, ahead
		// of the footer.
		int oldCount = getDataCount();
		for (CouponBean bean : coupons)
		{
			this.coupons.add(bean);
		}
		notifyItemRangeInserted(oldCount, coupons.size());
	}
	
	public void setHeaderView(View headerView)
	{
		this.headerView = headerView;
	}
	
	public void setFooterView(View footer)
	{
		this.footerView = footer;
	}
}

/*
 * Holds one coupon row view, binds a coupon to it along with a click listener, and shows or hides
 * its featured badge according to a state.
 */
package com.lorvaria.quan.main.home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvaria.quan.main.coupon.data.CouponBean;
import com.lorvaria.quan.main.coupon.view.CouponListItemView;

public class CouponViewHolder extends RecyclerView.ViewHolder
{
	public static final int TYPE_HIDE = 0;
	public static final int TYPE_SHOW = 1;
	
	private final CouponListItemView itemView;
	
	public CouponViewHolder(View itemView)
	{
		super(itemView);
		// This cast requires the row view to be a CouponListItemView.
		this.itemView = (CouponListItemView) itemView;
	}
	
	public void bind(CouponBean coupon)
	{
		itemView.bindData(coupon);
		// A new listener is set on every bind, so clicks refer to the coupon currently bound.
		itemView.setOnClickListener(new CouponClickListener(this, coupon));
	}
	
	public void applyState(int state)
	{
		switch (state)
		{
			case TYPE_SHOW:
				itemView.showFeaturedBadge();
				break;
			case TYPE_HIDE:
				itemView.hideBadge();
				break;
		}
	}
}

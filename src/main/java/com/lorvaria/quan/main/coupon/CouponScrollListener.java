/*
 * Drives paging and the back-to-top control for a coupon list fragment by reading and changing
 * that fragment's fields directly. On each downward scroll near the end of the list it asks the
 * fragment's loader for the next page. Image loading is paused while the list moves and resumed
 * when it stops.
 */
package com.lorvaria.quan.main.coupon;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

class CouponScrollListener extends RecyclerView.OnScrollListener
{
	final CouponListFragment fragment;

	CouponScrollListener(CouponListFragment fragment) { this.fragment = fragment; }

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// The +1 turns the last visible index into a count; with 20 items, index 15 gives 16 + 3 =
		// 19 < 20 and nothing loads, while index 16 reaches 20 and loads.
		int visibleItemPosition = fragment.layoutManager.findLastVisibleItemPosition() + 1;

		// Load the next page when scrolling down close to the end of the list
		if ((visibleItemPosition + 3) >= fragment.layoutManager.getItemCount() && dy > 0) {
			// Once pageNo is negative, no request is made and only the footer state changes.
			if (!fragment.loading && fragment.pageNo > -1 && null != fragment.loader) {
				fragment.loader.loadTagCoupons(fragment.tagId, null, fragment.pageNo, fragment.tagName);
				fragment.footerView.setState(1);
			} else if (fragment.pageNo < 0) {
				fragment.footerView.setState(2);
			}
		}
		if (visibleItemPosition >= 15) {
			fragment.showBackTop();
		} else {
			fragment.hideBackTop();
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		ImageLoader loader = ImageLoader.getInstance();
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			loader.resume();
		} else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
			loader.pause();
			if (null != fragment.backTopView && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
				fragment.backTopView.setShowing(false);
			}
		}
	}
}

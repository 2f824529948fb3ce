/*
 * Lays out tag tabs, each with an icon loaded through Universal Image Loader and a title. The item
 * count is padded to a multiple of four, so blank cells fill out the last row. The tab at
 * selectedIndex shows its title as selected. A click on a real tab goes to a TabClickListener
 * built from this adapter and that tab. setOnTabClickListener stores the OnTabClickListener in a
 * package-visible field.
 */
package com.lorvaria.quan.main.coupon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.coupon.data.CouponTabBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CouponTabAdapter extends RecyclerView.Adapter
{
	private Context context;
	private int selectedIndex;
	private ArrayList<CouponTabBean> tabs;
	private DisplayImageOptions displayOptions;
	OnTabClickListener listener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast holds because createTabHolder is the only source of holders.
		bindTab((TabViewHolder) viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createTabHolder(viewGroup, viewType);
	}

	public CouponTabAdapter(Context context) {
		this.context = context;
		// The loading, failure and empty-URI states all show the same placeholder, and images are
		// cached in memory and on disk.
		this.displayOptions = new DisplayImageOptions.Builder().showImageOnFail(AppResource.Color.tab_icon_placeholder).showImageOnLoading(AppResource.Color.tab_icon_placeholder).showImageForEmptyUri(AppResource.Color.tab_icon_placeholder).cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * With 6 tabs, 6 % 4 = 2, so the count is 6 + 2 = 8; 8 tabs stay at 8, and null tabs give 0.
	 */
	@Override
	public int getItemCount() {
		// Pads the count up to a multiple of 4
		return tabs != null ? (tabs.size() % 4 == 0 ? tabs.size() : tabs.size() + (4 - tabs.size() % 4))  : 0;
	}

	public TabViewHolder createTabHolder(ViewGroup parent, int viewType) {
		return new TabViewHolder(LayoutInflater.from(context).inflate(AppResource.Layout.coupon_tab_item, parent, false));
	}

	public void bindTab(TabViewHolder holder, int position) {
		// Positions at or past tabs.size() are padding cells: they are hidden and lose their click
		// listener so a recycled holder drops a previous tab's handler.
		if (this.tabs != null && position < tabs.size()) {
			CouponTabBean tab = tabs.get(position);
			if (tab != null) {
				// Visibility is set again because this holder may have been a hidden padding cell
				// before it was recycled.
				holder.title.setVisibility(View.VISIBLE);
				holder.icon.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(tab.getTag_img(), holder.icon, displayOptions);
				holder.title.setText(tab.getTag_name());
				if (selectedIndex == position) {
					holder.title.setSelected(true);
				} else {
					holder.title.setSelected(false);
				}
				holder.itemView.setOnClickListener(new TabClickListener(this, tab));
			}
		} else {
			holder.title.setVisibility(View.GONE);
			holder.icon.setVisibility(View.GONE);
			holder.itemView.setOnClickListener(null);
		}
	}

	public void setTabs(ArrayList<CouponTabBean> tabs) {
		this.tabs = tabs;
	}

	/**
	 * Rows are not refreshed here, so the new selection shows on the next bind.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	class TabViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView title;

		public TabViewHolder(View v) {
			super(v);
			icon = (ImageView) v.findViewById(AppResource.Id.tab_icon);
			title = (TextView) v.findViewById(AppResource.Id.tab_title);
		}
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		this.listener = listener;
	}

	public interface OnTabClickListener {
		void onTabClick(int tabId, String tabName);
	}
}

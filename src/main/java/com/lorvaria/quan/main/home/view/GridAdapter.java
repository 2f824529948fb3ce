/*
 * Backs one page of a GridView with icon-and-title cells, loading icons through the shared image
 * loader. Cells reuse inflated views through an ItemHolder stored in each view's tag, and each
 * bind sets a listener tied to that cell's item. setItems only copies the list; GridPagerAdapter
 * calls notifyDataSetChanged after it.
 */
package com.lorvaria.quan.main.home.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.home.data.HomeGridBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter
{
	/**
	 * Caches the two child lookups, so recycled cells skip findViewById.
	 */
	private static class ItemHolder
	{
		ImageView icon;
		TextView title;
	}
	
	private ArrayList<HomeGridBean> items = new ArrayList<>();
	private final LayoutInflater inflater;
	/**
	 * Icons are cached in memory and on disk. The placeholder color shows while loading, on
	 * failure and for an empty address.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnFail(AppResource.Color.grid_icon_placeholder)
			.showImageForEmptyUri(AppResource.Color.grid_icon_placeholder)
			.showImageOnLoading(AppResource.Color.grid_icon_placeholder)
			.displayer(new FadeInBitmapDisplayer(1000))
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(ScreenUtils.dpToPx(15f)))
			.build();
	
	public GridAdapter(LayoutInflater inflater)
	{
		this.inflater = inflater;
	}
	
	public void setItems(ArrayList<HomeGridBean> items)
	{
		if (this.items == null)
			this.items = new ArrayList<>();
		this.items.clear();
		// Copying keeps this adapter's list independent of the list passed in.
		for (HomeGridBean item : items)
		{
			this.items.add(item);
		}
	}
	
	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0;
	}
	
	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemHolder holder;
		if (convertView == null)
		{
			holder = new ItemHolder();
			convertView = inflater.inflate(AppResource.Layout.home_grid_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(AppResource.Id.grid_item_icon);
			holder.title = (TextView) convertView.findViewById(AppResource.Id.grid_item_name);
			// The reuse branch reads this tag back, so every inflated cell must get one here.
			convertView.setTag(holder);
		} else
		{
			holder = (ItemHolder) convertView.getTag();
		}
		HomeGridBean item = items.get(position);
		ImageLoader.getInstance().displayImage(item.getIcon(), holder.icon, imageOptions);
		holder.title.setText(item.getName());
		
		convertView.setOnClickListener(null);
		// Rebinding a recycled cell replaces its listener, so a click always reports the item now
		// shown.
		convertView.setOnClickListener(new GridItemClickListener(this, item));
		return convertView;
	}
}

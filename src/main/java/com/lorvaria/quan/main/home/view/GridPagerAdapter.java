/*
 * Splits a flat item list into pages of pageSize items. Each page is shown as a GridView backed by
 * a GridAdapter kept per page index. Each time a page is instantiated, its slice of the list is
 * copied into that page's adapter.
 */
package com.lorvaria.quan.main.home.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.home.data.HomeGridBean;

import java.util.ArrayList;

public class GridPagerAdapter extends PagerAdapter
{
	private ArrayList<HomeGridBean> items = new ArrayList<>();
	private final LayoutInflater inflater;
	private int pageSize = 1;
	private SparseArray<GridAdapter> adapterCache = new SparseArray<>();
	
	public GridPagerAdapter(Context context, int pageSize)
	{
		inflater = LayoutInflater.from(context.getApplicationContext());
		this.pageSize = pageSize;
	}
	
	public void setItems(ArrayList<HomeGridBean> items)
	{
		// Stores the caller's list without copying it, so changes the caller makes to it reach
		// later pages.
		this.items = items;
	}
	
	@Override
	public int getCount()
	{
		// Rounds up: 23 items at 10 per page give 3 pages.
		return (int) Math.ceil(items.size() * 1f / pageSize);
	}
	
	@Override
	public int getItemPosition(Object object)
	{
		// Reporting every page as gone makes notifyDataSetChanged rebuild all visible pages with
		// their new slices.
		return POSITION_NONE;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return object == view;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		GridView gridView = (GridView) inflater.inflate(AppResource.Layout.home_grid_page, container, false);
		container.addView(gridView);
		
		GridAdapter adapter = adapterCache.get(position);
		if (adapter == null)
		{
			adapter = new GridAdapter(inflater);
			adapterCache.put(position, adapter);
		}
		gridView.setAdapter(adapter);
		
		ArrayList<HomeGridBean> list = new ArrayList<>();
		// Page 2 of 23 items at 10 per page copies indices 20 to 22; min stops the last page at
		// the end of the list.
		for (int i = pageSize * position; i < Math.min(items.size(), pageSize * (position + 1)); i++)
		{
			list.add(items.get(i));
		}
		adapter.setItems(list);
		adapter.notifyDataSetChanged();
		
		return gridView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}

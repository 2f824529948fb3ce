/*
 * Feeds a RecyclerView that uses a StaggeredGridLayoutManager with one flat list: a full-width
 * hot-merchant grid at position 0 when hot merchants exist, then group title rows, each followed
 * by its merchants. setHotBusinessmen and setBusinessmen fill the backing lists, and
 * setBusinessmen also records each title's data index in titleIndex. When the hot grid is present,
 * toDataIndex shifts every adapter position down by one. getItemViewType, the bind methods,
 * positionOf and getPrefixAt all rely on that same offset. positionOf and getPrefixAt convert
 * between group prefixes and adapter positions.
 */
package com.lorvaria.quan.main.businessman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.businessman.data.BusinessmanBean;
import com.lorvaria.quan.main.businessman.data.BusinessmanListsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 商家列表
 *
 */
public class BusinessmanAdapter extends RecyclerView.Adapter {

	/**
	 * View type codes, returned by getItemViewType and switched on in onCreateViewHolder.
	 */
	public static final int TYPE_HOT = 1;
	public static final int TYPE_TITLE = 2;
	public static final int TYPE_ITEM = 3;

	private final Context context;
	private final LayoutInflater inflater;

	/**
	 * Shows the default merchant drawable while loading, on failure and for an empty URL, and
	 * caches images in memory and on disk.
	 */
	private final DisplayImageOptions imageOptions;

	private HotBusinessmanAdapter hotAdapter;

	private List<BusinessmanBean> hotBusinessmen = new ArrayList<>();

	/**
	 * Flat data list mixing synthetic title beans (isTitle true) with the merchants under each
	 * title, in the order the groups arrive.
	 */
	private List<BusinessmanBean> businessmen = new ArrayList<>();

	/**
	 * Maps each group prefix to the data index of its title bean; entries iterate in the order set
	 * by PrefixComparator.
	 */
	private Map<String, Integer> titleIndex = new TreeMap<>(new PrefixComparator(this));

	public BusinessmanAdapter(Context context) {
		// Keeps the application context, so the adapter does not hold on to the context it was
		// given.
		this.context = context.getApplicationContext();
		inflater = LayoutInflater.from(this.context);

		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(AppResource.Drawable.businessman_default_image)
				.showImageForEmptyUri(AppResource.Drawable.businessman_default_image)
				.showImageOnLoading(AppResource.Drawable.businessman_default_image)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view;
		RecyclerView.ViewHolder holder = null;
		StaggeredGridLayoutManager.LayoutParams params;
		switch (viewType) {
			case TYPE_HOT:
				view = inflater.inflate(AppResource.Layout.businessman_hot_grid, viewGroup, false);
				// The hot grid and title rows span every column, while merchant items take one
				// column; this cast needs the parent RecyclerView to use a
				// StaggeredGridLayoutManager.
				params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
				params.setFullSpan(true);
				view.setLayoutParams(params);
				holder = new GridHolder(view);
				break;
			case TYPE_TITLE:
				view = inflater.inflate(AppResource.Layout.businessman_title_item, viewGroup, false);
				params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
				params.setFullSpan(true);
				view.setLayoutParams(params);
				holder = new TitleHolder(view);
				break;
			case TYPE_ITEM:
				view = inflater.inflate(AppResource.Layout.businessman_item, viewGroup, false);
				holder = new ItemHolder(view);
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (context == null) {
			return;
		}
		if (viewHolder instanceof GridHolder) {
			bindHotGrid((GridHolder) viewHolder);
		} else if (viewHolder instanceof TitleHolder) {
			bindTitle((TitleHolder) viewHolder, position);
		} else if (viewHolder instanceof ItemHolder){
			bindItem((ItemHolder) viewHolder, position);
		}
	}

	/**
	 * 绑定商家数据
	 * @param holder    holder
	 * @param position  坐标
     */
	private void bindItem(ItemHolder holder, int position) {
		// Converts the adapter position to an index into businessmen; an index out of range leaves
		// the holder unbound.
		position = toDataIndex(position);

		if (businessmen != null && position > -1 && position < businessmen.size()) {
			BusinessmanBean bean = businessmen.get(position);
			if (bean != null) {
				ImageLoader.getInstance().displayImage(bean.getTag_img(), holder.tagImage, imageOptions);
				holder.tagName.setText(bean.getTag_name());
				// A new listener is set on each bind, so a recycled row opens the merchant it now
				// shows.
				holder.rootView.setOnClickListener(new ActionClickListener(this, bean));
			}
		}
	}

	private void bindTitle(TitleHolder holder, int position) {
		position = toDataIndex(position);
		if (businessmen != null && position > -1 && position < businessmen.size()) {
			holder.titleText.setText(businessmen.get(position).getTitle());
		}
	}

	/**
	 * 绑定热门商家数据
	 *
	 * @param holder 热门列表 holder
	 */
	private void bindHotGrid(GridHolder holder) {
		GridView gridView = holder.gridView;
		// The hot adapter is created and attached once; every later bind only refreshes it from
		// hotBusinessmen.
		if (hotAdapter == null) {
			hotAdapter = new HotBusinessmanAdapter(context);
			gridView.setAdapter(hotAdapter);
		}
		hotAdapter.setData(hotBusinessmen);
		hotAdapter.notifyDataSetChanged();
	}

	/**
	 * Replaces the earlier hot list with copies of the given elements; the argument must be
	 * non-null.
	 */
	public void setHotBusinessmen(List<BusinessmanBean> hotBusinessmen) {
		this.hotBusinessmen.clear();
		for(BusinessmanBean bean : hotBusinessmen) {
			this.hotBusinessmen.add(bean);
		}
	}

	/**
	 * Each non-empty group adds a title bean and then its merchants, and groups with null or empty
	 * lists add nothing. Example: group A with two merchants and group B with one give [titleA,
	 * a1, a2, titleB, b1], with A→0 and B→3 in titleIndex.
	 */
	public void setBusinessmen(List<BusinessmanListsBean> businessmenByIndex) {
		businessmen.clear();
		titleIndex.clear();
		int pos = 0;
		for (BusinessmanListsBean beans : businessmenByIndex) {
			List<BusinessmanBean> businessmans = beans.getBusinessmanes();
			if (businessmans != null && !businessmans.isEmpty()) {
				BusinessmanBean bean = new BusinessmanBean();
				String title = beans.getSpell_prefix();
				bean.setTitle(title);
				bean.setIsTitle(true);
				businessmen.add(bean);
				titleIndex.put(title, pos);
				pos ++;
				for (BusinessmanBean b : businessmans) {
					businessmen.add(b);
					pos ++;
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		int itemCount = 0;
		if (businessmen != null) {
			itemCount = businessmen.size();
		}
		// One extra row holds the hot grid when there are hot merchants.
		return itemCount + (hasHot() ? 1 : 0);
	}

	/**
	 * Scans entries in map order and keeps the index of the last key at or below text by
	 * String.compareTo, stopping at the first larger key; if none match, it uses 0. In the
	 * example, if A iterates first and hot merchants exist, positionOf("B") gives 3 + 1 = 4.
	 */
	public int positionOf(String text) {
		int position = 0;

		if (titleIndex != null) {
			for (Map.Entry<String, Integer> next : titleIndex.entrySet()) {
				if (next.getKey().compareTo(text) <= 0) {
					position = next.getValue();
				} else {
					break;
				}
			}
		}

		return position + (hasHot() ? 1 : 0);
	}

	/**
	 * Returns the prefix of the last title whose data index is at or before the position, which is
	 * the group the position falls in. It returns null if the position comes before every title.
	 * In the example, with hot merchants, position 3 is data index 2 and gives A.
	 */
	public String getPrefixAt(int position) {
		String prefix = null;

		if (titleIndex != null) {
			for (Map.Entry<String, Integer> next : titleIndex.entrySet()) {
				if (next.getValue() <= toDataIndex(position)) {
					prefix = next.getKey();
				} else {
					return prefix;
				}
			}
		}

		return prefix;
	}

	/**
	 * Subtracts the hot-grid row when it exists, so adapter position 0 becomes data index -1.
	 */
	private int toDataIndex(int position) {
		return position - (hasHot() ? 1 : 0);
	}

	/**
	 * 获取位置类型
	 * @param position      列表坐标
	 * @return              1-热门商家 2-索引标题 3-商家
     */
	@Override
	public int getItemViewType(int position) {
		// Position 0 is the hot grid only when hot merchants exist; otherwise it maps to the first
		// data entry.
		if (position == 0 && hasHot()) {
			// 热门商家
			return TYPE_HOT;
		} else if (isTitleAt(position)) {
			// 索引标题
			return TYPE_TITLE;
		} else {
			return TYPE_ITEM;
		}
	}

	/**
	 * 该位置是否为标题
	 * @param position
     * @return
     */
	private boolean isTitleAt(int position) {
		position = toDataIndex(position);
		if (businessmen != null && position >= 0 && position < businessmen.size()) {
			BusinessmanBean bean = businessmen.get(position);
			if (bean != null) {
				return bean.isTitle();
			}
		}
		return false;
	}

	private boolean hasHot() {
		return hotBusinessmen != null && hotBusinessmen.size() > 0;
	}

	/**
	 * 热门商家
	 */
	private static class GridHolder extends RecyclerView.ViewHolder {
		private GridView gridView;

		GridHolder(View itemView) {
			super(itemView);
			// The root of the inflated hot-grid layout must itself be a GridView.
			gridView = (GridView) itemView;
		}
	}

	/**
	 * 标题
	 */
	private static class TitleHolder extends RecyclerView.ViewHolder {
		private TextView titleText;

		TitleHolder(View itemView) {
			super(itemView);
			titleText = (TextView) itemView.findViewById(AppResource.Id.businessman_title_text);
		}
	}

	/**
	 * 商家
	 */
	private static class ItemHolder extends RecyclerView.ViewHolder {
		private ImageView tagImage;
		private TextView tagName;
		private View rootView;

		ItemHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			tagImage = (ImageView) itemView.findViewById(AppResource.Id.businessman_item_image);
			tagName = (TextView) itemView.findViewById(AppResource.Id.businessman_item_name);
		}
	}
}

/*
 * Supplies banner images to a looping pager by reporting an effectively endless page count and
 * mapping each pager position onto the banner list with a modulo. Pages the pager removes are
 * pushed onto a pool of ImageViews, and instantiateItem takes from that pool before creating new
 * ones. After recycle drops the pool, views are no longer reused.
 */
package com.lorvaria.quan.main.home.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.home.data.HomeBannerBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter
{
	private String TAG = getClass().getSimpleName();
	private List<HomeBannerBean> banners = new ArrayList<>();
	private List<ImageView> imageViews = new LinkedList<>();
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.showImageOnFail(AppResource.Color.banner_placeholder)
			.showImageForEmptyUri(AppResource.Color.banner_placeholder)
			.showImageOnLoading(AppResource.Color.banner_placeholder)
			.cacheOnDisk(true)
			.build();
	
	private Context context;
	
	public BannerPagerAdapter(Context context)
	{
		this.context = context;
	}
	
	// practically endless so the banner can keep looping
	@Override
	public int getCount()
	{
		return Integer.MAX_VALUE;
	}
	
	public int getRealPosition(int position)
	{
		// Returns -1 when there are no banners; otherwise, for example, three banners at position
		// 7 give 7 % 3 = 1.
		return banners == null || banners.isEmpty() ? -1 : position % banners.size();
	}
	
	public void setBanners(List<HomeBannerBean> banners)
	{
		// The items are copied into the adapter's own list, so later changes to the caller's list
		// do not show up here; passing null leaves the list empty.
		this.banners.clear();
		if (banners != null)
		{
			for (HomeBannerBean item : banners)
			{
				this.banners.add(item);
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
		// The pool is null after recycle, so from then on removed views are simply dropped.
		if (imageViews != null)
			imageViews.add((ImageView) object);
	}
	
	public void recycle()
	{
		if (imageViews != null)
		{
			imageViews.clear();
			imageViews = null;
		}
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		ImageView imageView;
		if (imageViews != null && imageViews.size() > 0)
		{
			imageView = imageViews.remove(0);
		}
		else
		{
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		// A view taken from the pool gets a new image and click listener here, which replace
		// whatever its previous banner set.
		int realPosition = getRealPosition(position);
		if (realPosition != -1)
		{
			HomeBannerBean banner = banners.get(realPosition);
			ImageLoader.getInstance().displayImage(banner.getIcon(), imageView, imageOptions);
			imageView.setOnClickListener(new BannerClickListener(this, banner));
			container.addView(imageView);
		}
		return imageView;
	}
}

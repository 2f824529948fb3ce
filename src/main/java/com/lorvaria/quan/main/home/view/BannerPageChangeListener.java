/*
 * Keeps the banner indicator of a HomeHeadView in step with the selected ViewPager page; scroll
 * callbacks do nothing.
 */
package com.lorvaria.quan.main.home.view;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener
{
	final HomeHeadView headView;
	
	BannerPageChangeListener(HomeHeadView headViewIn)
	{
		this.headView = headViewIn;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}
	
	@Override
	public void onPageSelected(int position)
	{
		if (headView.bannerIndicator != null)
		{
			int count = headView.bannerIndicator.getCount();
			// Returns early so the modulo below never divides by zero.
			if (count == 0)
				return;
			// Pager positions can run past the banner count, so they wrap: with 4 banners, page 6
			// maps to indicator position 2.
			position = position >= count ? position % count : position;
			headView.bannerIndicator.setPosition(position);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}

/*
 * Advances the given pager one page with a smooth scroll, then calls startAutoLoop on it again.
 */
package com.lorvaria.quan.main.home.view;

class AutoScrollTask implements Runnable
{
	final AutoLoopViewPager pager;
	
	AutoScrollTask(AutoLoopViewPager viewPager)
	{
		this.pager = viewPager;
	}
	
	@Override
	public void run()
	{
		pager.setCurrentItem(pager.getCurrentItem() + 1, true);
		pager.startAutoLoop();
	}
}

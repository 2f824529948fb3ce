/*
 * Handles a tap on a banner by parsing its action string as a Uri and navigating to that route
 * through ARouter.
 */
package com.lorvaria.quan.main.home.view;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.main.home.data.HomeBannerBean;

class BannerClickListener implements View.OnClickListener
{
	final BannerPagerAdapter owner;
	final HomeBannerBean banner;
	
	BannerClickListener(BannerPagerAdapter ownerIn, HomeBannerBean bannerIn)
	{
		this.owner = ownerIn;
		this.banner = bannerIn;
	}
	
	@Override
	public void onClick(View v)
	{
		// Any exception from parsing or routing is caught here, so the tap then has no effect.
		try
		{
			ARouter.getInstance().build(Uri.parse(banner.getAction())).navigation();
		}
		catch (Exception e)
		{
		}
	}
}

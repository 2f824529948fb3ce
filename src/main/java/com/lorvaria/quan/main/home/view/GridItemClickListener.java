/*
 * Routes a tap on a grid entry to the Uri in its action through ARouter, and does nothing when the
 * action is null.
 */
package com.lorvaria.quan.main.home.view;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.main.home.data.HomeGridBean;

class GridItemClickListener implements View.OnClickListener
{
	final GridAdapter owner;
	final HomeGridBean item;
	
	GridItemClickListener(GridAdapter ownerIn, HomeGridBean itemIn)
	{
		this.owner = ownerIn;
		this.item = itemIn;
	}
	
	@Override
	public void onClick(View v)
	{
		if (item.getAction() == null)
			return;
		// Parse or routing failures are caught and their stack trace printed, so the tap does not
		// crash.
		try
		{
			ARouter.getInstance().build(Uri.parse(item.getAction())).navigation();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

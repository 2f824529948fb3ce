/*
 * Handles web menu choices: refresh reloads the page in place, open-in-browser routes to the
 * external web view screen, and any other item does nothing.
 */
package com.lorvaria.quan.web;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.business.view.MenuPopupWindow;

class MenuItemClickListener implements MenuPopupWindow.OnItemClickListener {
	final CommonWebViewActivity activity;

	MenuItemClickListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int item) {
		if (item == MenuPopupWindow.ITEM_REFRESH) {
			activity.loadPage();
		} else if (item == MenuPopupWindow.ITEM_OPEN_BROWSER) {
			// The activity's encoded URL goes in as the htmlUrl query value of an ARouter deep
			// link.
			ARouter.getInstance().build(Uri.parse("lorvaria://com.lorvaria.quan/web/CommonExternalWebViewActivity?htmlUrl=" + activity.buildEncodedUrl())).navigation(activity);
		}
	}
}

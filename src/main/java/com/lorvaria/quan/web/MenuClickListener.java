/*
 * Opens the menu popup as a drop-down under the menu button on click.
 */
package com.lorvaria.quan.web;

import android.view.View;

import com.lorvaria.quan.base.util.ScreenUtils;

class MenuClickListener implements View.OnClickListener {
	final CommonWebViewActivity activity;

	MenuClickListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// With a 300 px popup and a 100 px button the x offset is -300 + 80 = -220, so the popup's
		// right edge lands at 80% of the button's width.
		activity.menuPopup.showAsDropDown(activity.menuButton, -activity.menuPopup.getWidth() + (int) (activity.menuButton.getWidth() * 0.8f), ScreenUtils.dpToPx(8.0f));
	}
}

/*
 * Feeds a view pager from a fragment list and a tab list that callers hand in through the setters.
 * The page count follows the fragment list only, and titles come from the tab list. Page
 * destruction and state restore are empty, and state saving returns null, so nothing is saved or
 * restored across recreation. clearData empties and drops both lists.
 */
package com.lorvaria.quan.main.coupon.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.lorvaria.quan.business.fragment.BaseFragment;
import com.lorvaria.quan.main.coupon.data.CouponTabBean;

import java.util.ArrayList;

public class CouponPagerAdapter extends FragmentStatePagerAdapter
{
	private ArrayList<BaseFragment> fragments;
	private ArrayList<CouponTabBean> tabs;

	public CouponPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return null != fragments ? fragments.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments == null ? null : fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Falls back to the superclass title when tabs are unset, shorter than the fragment list,
		// or hold a null entry.
		if (null != tabs && position < tabs.size()) {
			CouponTabBean data = tabs.get(position);
			if (null != data) {
				return data.getTag_name();
			}
		}
		return super.getPageTitle(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Intentionally left blank
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		// Intentionally left blank
	}

	public void setFragments(ArrayList<BaseFragment> fragments) {
		this.fragments = fragments;
	}

	public void setTabs(ArrayList<CouponTabBean> tabs) {
		this.tabs = tabs;
	}

	public ArrayList<CouponTabBean> getTabs() {
		return tabs;
	}

	public void clearData() {
		// Clearing before dropping the reference also empties the list for any other holder of it.
		if (null != tabs) {
			tabs.clear();
			tabs = null;
		}

		if (null != fragments) {
			fragments.clear();
			fragments = null;
		}
	}
}

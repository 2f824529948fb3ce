/*
 * Serves BaseFragment pages from a list installed by setItems and dropped by clearItems; with no
 * list the pager has zero pages, and no saved state is handed back.
 */
package com.lorvaria.quan.main.main;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.lorvaria.quan.business.fragment.BaseFragment;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BaseFragment> items;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFragment getItem(int position) {
        // Returns null only when no list is set; otherwise position must be below the list size.
        return items != null ? items.get(position) : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    public ArrayList<BaseFragment> getItems() {
        return items;
    }

    public void setItems(ArrayList<BaseFragment> items) {
        this.items = items;
    }

    public void clearItems() {
        if (items != null) {
            // Clearing first also empties the list for any other code holding it, such as the code
            // that passed it to setItems.
            items.clear();
            items = null;
        }
    }
}

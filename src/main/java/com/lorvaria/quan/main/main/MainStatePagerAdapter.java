/*
 * Feeds a ViewPager from a replaceable list of BaseFragment pages that the caller supplies with
 * setItems and empties with clearItems, with a null list counted as zero pages. Destroying, saving
 * and restoring page state are no-ops, and setPrimaryItem records the page on screen in
 * currentItem for outside code.
 */
package com.lorvaria.quan.main.main;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.lorvaria.quan.business.fragment.BaseFragment;

import java.util.ArrayList;

public class MainStatePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference, not copied, so the caller and this adapter see the same list and each
     * other's changes to it.
     */
    private ArrayList<BaseFragment> items;

    public MainStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFragment getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are kept, nothing is destroyed
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter contributes no saved page state when the pager saves
        // its state.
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
            // This clears the list object itself, so a caller still holding it from setItems or
            // getItems also sees it empty.
            items.clear();
            items = null;
        }
    }

    /**
     * Always returns POSITION_NONE, so every item is treated as changed.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public BaseFragment currentItem;

    /**
     * Called with the item that is currently shown as the primary page.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentItem = object instanceof BaseFragment ? (BaseFragment) object : null;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
        }
    }
}

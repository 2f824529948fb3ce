/*
 * Checks the lazy-load contract of BaseDialogFragment with two instances of one tab class. A tab
 * whose needsLazyLoad returns false loads as soon as its view is created. A lazy tab loads only on
 * its first markShown and does not reload after being hidden and shown again.
 */
package com.lorvaria.quan.business.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Counts loadData calls. lazyLoad is called from onCreateView, so the base class decides at
     * that point whether to load now or wait until the tab is shown.
     */
    public static class TabFragment extends BaseDialogFragment {
        boolean lazy;
        int loads;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = new View(getContext());
            lazyLoad();
            return view;
        }

        @Override
        public void loadData() {
            loads++;
        }

        @Override
        public boolean needsLazyLoad() {
            return lazy;
        }
    }

    @Test
    public void lazyTabLoadsOnceWhenShownOthersWhenCreated() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabFragment lazyTab = new TabFragment();
        lazyTab.lazy = true;
        TabFragment tab = new TabFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, lazyTab).add(android.R.id.content, tab).commitNow();

        // commitNow creates both views synchronously, so the counts can be checked right away.
        assertEquals(1, tab.loads);
        assertEquals(0, lazyTab.loads);
        // The sequence show, hide, show leaves the count at 1, which proves the second show does
        // not reload.
        lazyTab.markShown();
        lazyTab.markHidden();
        lazyTab.markShown();
        assertEquals(1, lazyTab.loads);
    }
}

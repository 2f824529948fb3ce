/*
 * Robolectric tests of the coupon tab, which is tab 1 of the launched main screen, run against the
 * stub server that AppTestBase holds. Each test launches the screen and opens the tab, then polls
 * with await until the asynchronous load has built a six-page pager, an error view or a no-data
 * view. Two tests change how the stub server answers before launch so that the load fails or comes
 * back empty. List rows are read through CouponListFragmentTest.shownList.
 */
package com.lorvaria.quan.main.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 券类目tab：主界面的"领券"Tab */
public class CouponTabFragmentTest extends AppTestBase {
    /**
     * Set by show() or by the test itself, so it stays null until tab 1 has been opened.
     */
    private CouponTabFragment tab;

    /**
     * Launches with an empty intent, opens tab 1 and waits for six pages; the null check comes
     * first because the adapter may not exist yet when polling starts.
     */
    private void show() throws Exception {
        launch(new Intent());
        tab = (CouponTabFragment) openTab(1);
        await(() -> tab.pagerAdapter != null && tab.pagerAdapter.getCount() == 6);
    }

    @Test
    public void loadsOnePagePerCategoryEachWithItsCoupons() throws Exception {
        show();
        // The title views sit in the first child of the indicator's first child, and their index
        // matches the page index, so title 3 is page 3.
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.coupon_tab_indicator)).getChildAt(0)).getChildAt(0);
        assertEquals("出行", ((TextView) titles.getChildAt(3)).getText().toString());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.coupon_indicator_container).getVisibility());

        // Waits for the shown page's list to hold twelve items, then for row 1 to be laid out,
        // because a view holder exists only after layout.
        await(() -> CouponListFragmentTest.shownList(tab) != null && CouponListFragmentTest.shownList(tab).couponAdapter.getItemCount() == 12);
        CouponListFragment first = CouponListFragmentTest.shownList(tab);
        await(() -> first.recyclerView.findViewHolderForAdapterPosition(1) != null);
        View row = first.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("精选优惠", ((TextView) row.findViewById(R.id.badge_text)).getText().toString());
        assertEquals("肯德基 全家桶立减20元", ((TextView) row.findViewById(R.id.coupon_name)).getText().toString());
    }

    @Test
    public void titleAndCategoryPickerSelectTheirPage() throws Exception {
        show();
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.coupon_tab_indicator)).getChildAt(0)).getChildAt(0);
        // Clicking title 2 selects page 2 synchronously, so the current item is checked without
        // await.
        titles.getChildAt(2).performClick();
        assertEquals(2, tab.viewPager.getCurrentItem());

        tab.categoryButton.performClick();
        // The picker opens as a dialog, so its grid is found through the latest dialog Robolectric
        // recorded.
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.tab_list);
        await(() -> grid.getChildCount() == 8);
        // Picker entry 4 selects page 4 and also closes the dialog; both happen asynchronously,
        // hence the two awaits.
        grid.getChildAt(4).performClick(); // 购物
        await(() -> tab.viewPager.getCurrentItem() == 4);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedCategoriesShowErrorViewWhoseRetryLoadsThem() throws Exception {
        // Before launch the stub answers every 47 request with a failure, so the first load ends
        // in the error view.
        server.on(47, body -> StubServer.fail(0, "down"));
        launch(new Intent());
        tab = (CouponTabFragment) openTab(1);
        View error = tab.getView().findViewById(R.id.coupon_tab_error);
        await(() -> error.getVisibility() == View.VISIBLE);

        // After restartServer the error view's retry loads all six pages and hides the error view
        // again.
        restartServer();
        error.findViewById(R.id.error_action).performClick();
        await(() -> tab.pagerAdapter.getCount() == 6);
        assertTrue(error.getVisibility() == View.GONE);
    }

    @Test
    public void categoriesAnswerWithoutTheirListShowsNoData() throws Exception {
        // An ok answer that carries no list leads to the no-data view, not the error view.
        server.on(47, body -> StubServer.ok());
        launch(new Intent());
        tab = (CouponTabFragment) openTab(1);
        View noData = tab.getView().findViewById(R.id.coupon_tab_no_data);
        await(() -> noData.getVisibility() == View.VISIBLE);
    }
}

package com.lorvaria.quan.main.coupon;

import static com.lorvaria.quan.main.coupon.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaria.quan.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 券类目tab：由Activity的FragmentManager承载，如主页面的ViewPager */
@RunWith(RobolectricTestRunner.class)
public class CouponTabFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private ActivityController<AppCompatActivity> host;
    private CouponTabFragment tab;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        tab = new CouponTabFragment();
    }

    @After
    public void tearDown() {
        host.destroy();
    }

    private void show() throws Exception {
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> tab.pagerAdapter.getCount() == 6);
    }

    @Test
    public void loadsOnePagePerCategoryEachWithItsCoupons() throws Exception {
        show();
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.coupon_tab_indicator)).getChildAt(0)).getChildAt(0);
        assertEquals("出行", ((TextView) titles.getChildAt(3)).getText().toString());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.coupon_indicator_container).getVisibility());

        CouponListFragment first = (CouponListFragment) tab.getTabFragment(0);
        waitFor(() -> first.couponAdapter.getItemCount() == 12);
        waitFor(() -> first.recyclerView.findViewHolderForAdapterPosition(1) != null);
        View row = first.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("精选优惠", ((TextView) row.findViewById(R.id.badge_text)).getText().toString());
        assertEquals("肯德基 全家桶立减20元", ((TextView) row.findViewById(R.id.coupon_name)).getText().toString());
    }

    @Test
    public void titleAndCategoryPickerSelectTheirPage() throws Exception {
        show();
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.coupon_tab_indicator)).getChildAt(0)).getChildAt(0);
        titles.getChildAt(2).performClick();
        assertEquals(2, tab.viewPager.getCurrentItem());

        tab.categoryButton.performClick();
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.tab_list);
        waitFor(() -> grid.getChildCount() == 8);
        grid.getChildAt(4).performClick(); // 购物
        waitFor(() -> tab.viewPager.getCurrentItem() == 4);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedCategoriesShowErrorViewWhoseRetryLoadsThem() throws Throwable {
        rule.server.stop();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View error = tab.getView().findViewById(R.id.coupon_tab_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        rule.restart();
        error.findViewById(R.id.error_action).performClick();
        waitFor(() -> tab.pagerAdapter.getCount() == 6);
        assertTrue(error.getVisibility() == View.GONE);
    }
}

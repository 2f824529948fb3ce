/*
 * Robolectric tests of one merchant's coupon screen, opened by deep link for businessmanid 1, with
 * three tabs whose pages are fragments and whose last tab holds the collected coupons. setUp seeds
 * the stub server's collected list, opens the screen, waits for the tabs and keeps the fragment
 * list, which list() indexes to reach a tab's RecyclerView. The tests cover paging a tag tab into
 * the big coupon pager, collecting from a tag row and its effect on the collected tab, clearing
 * invalid collects, and the rollback of a failed collect.
 */
package com.lorvaria.quan.main.fastfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.coupondetail.view.CheckAnimView;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponAdapter;
import com.lorvaria.quan.stub.CouponHandlers;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** 商家的快餐券：/main/fastfood/FastFoodListActivity?businessmanid=&businessmanName= */
public class FastFoodListActivityTest extends AppTestBase {
    private FastFoodListActivity activity;
    private List<Fragment> tabs;
    /**
     * Empty JSONObject passed to every CouponHandlers.ids call in this class.
     */
    private static final com.alibaba.fastjson.JSONObject ANY = new com.alibaba.fastjson.JSONObject();

    @Before
    public void setUp() throws Exception {
        // 已收藏：肯德基的两张有效券和两张失效券
        CouponHandlers.ids(server, "collected", ANY).addAll(Arrays.asList(203, 204, 215, 216));
        // The merchant id and name arrive as query parameters of the deep link, under the same
        // keys FastFoodActivity puts on its intent.
        ARouter.getInstance().build(android.net.Uri.parse("lorvaria://com.lorvaria.quan/main/fastfood/FastFoodListActivity?businessmanid=1&businessmanName=肯德基")).navigation();
        activity = started(FastFoodListActivity.class);
        TabLayout tabLayout = activity.findViewById(R.id.tab_layout);
        await(() -> tabLayout.getTabCount() == 3);
        assertEquals("已收藏", tabLayout.getTabAt(2).getText().toString());
        // Read once after the three tabs exist; the tests rely on the fragment order matching the
        // tab order, so index 2 is the collected tab.
        tabs = activity.getSupportFragmentManager().getFragments();
    }

    private RecyclerView list(int tab) {
        return tabs.get(tab).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void tagTabPagesItsCouponsAndOpensTheBigCouponPager() throws Exception {
        RecyclerView hamburgers = list(0);
        await(() -> hamburgers.getAdapter().getItemCount() == 7); // 6 and the footer
        // Each scroll far past the end loads another page: 6 coupons grow to 12 and then 14, each
        // time plus the footer, and after the last page the fragment holds pageNo -1.
        hamburgers.scrollBy(0, 100000);
        await(() -> hamburgers.getAdapter().getItemCount() == 13);
        hamburgers.scrollBy(0, 100000);
        await(() -> hamburgers.getAdapter().getItemCount() == 15);
        assertEquals(-1, ((FastFoodListFragment) tabs.get(0)).pageNo);

        hamburgers.scrollToPosition(0);
        await(() -> hamburgers.findViewHolderForAdapterPosition(2) != null);
        // Tapping row 2 opens the big coupon panel at the same index, shown 1-based over the 14
        // loaded coupons as 3 / 14.
        hamburgers.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.coupon_item_root).performClick();
        await(() -> activity.findViewById(R.id.big_coupon_panel).getVisibility() == View.VISIBLE);
        assertEquals("3 / 14", ((TextView) activity.findViewById(R.id.page_indicator)).getText().toString());

        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.big_coupon_pager);
        await(() -> pager.getCurrentItem() == 2);
        // Pager pages are tagged with their image URL; the intent is only peeked, so started() can
        // still take it and create BigCouponDetailActivity.
        pager.findViewWithTag("http://img.example/ff/203.jpg").performClick();
        assertEquals("http://img.example/ff/203.jpg", shadowOf(app).peekNextStartedActivity().getStringExtra("imgurl"));
        BigCouponDetailActivity bigCoupon = started(BigCouponDetailActivity.class);
        bigCoupon.findViewById(R.id.close_button).performClick();
        assertTrue(bigCoupon.isFinishing());

        // Back hides the big coupon panel.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.big_coupon_panel).getVisibility());
    }

    @Test
    public void collectCheckCollectsAndTheCollectedTabShowsAndClearsInvalid() throws Exception {
        RecyclerView collected = list(2);
        await(() -> collected.getAdapter().getItemCount() == 6); // 2 valid, title, 2 invalid, clear
        RecyclerView hamburgers = list(0);
        await(() -> hamburgers.findViewHolderForAdapterPosition(0) != null);
        CheckAnimView check = hamburgers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coupon_item_collect);
        // The check flips at once, but the collected tab grows from 6 to 7 items only after the
        // server has stored 201.
        check.performClick(); // 201
        assertTrue(check.isChecked());
        await(() -> collected.getAdapter().getItemCount() == 7);

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
        collected.scrollToPosition(6);
        await(() -> collected.findViewHolderForAdapterPosition(6) != null);
        // Clearing removes 215 and 216 on the server: 7 items, that is three valid, a title, two
        // invalid and the clear row, shrink to the three valid ones.
        collected.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.clearInvalid).performClick();
        await(() -> collected.getAdapter().getItemCount() == 3);
        assertEquals("[203,204,201]", CouponHandlers.ids(server, "collected", ANY).toJSONString());

        collected.scrollToPosition(0);
        await(() -> collected.findViewHolderForAdapterPosition(0) != null);
        // Rows in the collected tab use their own check view, collectCheck, not the tag tab's
        // coupon_item_collect.
        CheckAnimView uncollect = collected.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collectCheck);
        uncollect.performClick(); // stays listed, unchecked, until the next refresh
        await(() -> !CouponHandlers.ids(server, "collected", ANY).contains(201));
        assertFalse(uncollect.isChecked());
        FastFoodCouponAdapter adapter = (FastFoodCouponAdapter) collected.getAdapter();
        await(adapter::getNeedsRefresh); // the reload after the collect came back and left the list as it was
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void failedCollectIsRolledBack() throws Exception {
        RecyclerView hamburgers = list(0);
        await(() -> hamburgers.findViewHolderForAdapterPosition(0) != null);
        // The server stops only after row 0 is laid out, so the click's collect request fails; the
        // check flips back, and the fragment's coupon model returns to is_collected 0.
        server.stop();
        CheckAnimView check = hamburgers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coupon_item_collect);
        check.performClick();
        await(() -> !((CheckAnimView) hamburgers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coupon_item_collect)).isChecked());
        assertEquals(0, ((FastFoodListFragment) tabs.get(0)).couponList.get(0).getIs_collected());
    }
}

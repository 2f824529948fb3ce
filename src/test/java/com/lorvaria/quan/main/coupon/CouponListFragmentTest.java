/*
 * Launches the main screen, opens tab 1 and drives its list for tag 1. The tests cover the header
 * web content, paging to the last page, back-to-top, pull-to-refresh and tapping a coupon. The
 * test also subscribes to EventBus and counts TAG_COUPONS_LOADING events to check how many page
 * requests the list made.
 */
package com.lorvaria.quan.main.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.lorvaria.quan.main.coupondetail.CouponDetailActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;

/** 一个类目的券清单: 主界面"领券"Tab的第一页(精选) */
public class CouponListFragmentTest extends AppTestBase {
    /**
     * Reset to 1 once the first page is in, so that page counts once no matter how many events
     * arrived during setup.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private CouponListFragment list;

    @Before
    public void openList() throws Exception {
        EventBus.getDefault().register(this);
        launch(new Intent());
        CouponTabFragment tab = (CouponTabFragment) openTab(1);
        // The first page holds 10 coupons plus two non-coupon rows, which makes 12.
        await(() -> shownList(tab) != null && shownList(tab).couponAdapter.getItemCount() == 12);
        list = shownList(tab);
        requests.set(1);
    }

    /**
     * 显示着的"精选"页。本地Tab和服务器的Tab都请求了类目, 类目Tab可能收到两次回答而另建一组页面, 但显示的仍是第一组
     */
    static CouponListFragment shownList(CouponTabFragment tab) {
        // Returns the first tag-1 list whose adapter already exists. A list whose view has not
        // been created yet has a null adapter and is skipped.
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (fragment instanceof CouponListFragment && fragment.getArguments().getInt("key_tag_id") == 1
                    && ((CouponListFragment) fragment).couponAdapter != null) {
                return (CouponListFragment) fragment;
            }
        }
        return null;
    }

    @Subscribe
    public void onCouponEvent(CouponEvent event) {
        if (event.getType() == CouponEvent.TAG_COUPONS_LOADING) {
            requests.incrementAndGet();
        }
    }

    @Test
    public void pagesToTheLastPageShowingHeaderAndBackToTop() throws Exception {
        WebView header = (WebView) list.getView().getRootView().findViewById(R.id.header_web_view);
        // The header content reaches the WebView through loadDataWithBaseURL, so the shadow's last
        // call holds the HTML.
        assertEquals("<div style=\"padding:8px\">每日精选好券</div>", shadowOf(header).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, list.footerView.findViewById(R.id.footer_loading).getVisibility()); // 还有下一页: 加载中

        // Each scroll to the bottom requests the next page: 12 → 22 (10 more coupons) → 24 (2
        // more).
        list.recyclerView.scrollBy(0, 100000);
        await(() -> list.couponAdapter.getItemCount() == 22);
        list.recyclerView.scrollBy(0, 100000);
        await(() -> list.couponAdapter.getItemCount() == 24);
        // A short last page sets pageNo to -1, after which scrolling must not request again.
        assertEquals(-1, list.pageNo);
        list.recyclerView.scrollBy(0, 100000);
        // Drains the main looper so any extra request would already have posted its event before
        // the count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, requests.get()); // pages 0, 1, 2: none after the last
        TextView end = list.footerView.findViewById(R.id.footer_text);
        assertEquals(View.VISIBLE, end.getVisibility());

        View root = list.getView();
        // Draws the view tree into an offscreen bitmap, as a real frame would, before the
        // back-to-top button is checked.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, list.backTopView.getVisibility());
        list.backTopView.performClick();
        // Clicking back-to-top must bring the list up to the first coupon row or the header.
        await(() -> list.layoutManager.findFirstVisibleItemPosition() <= 1); // the header (0) may have no height
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        list.recyclerView.scrollBy(0, 100000);
        await(() -> list.couponAdapter.getItemCount() == 22);
        SwipeToLoadLayout swipe = list.getView().findViewById(R.id.coupon_swipe_layout);
        swipe.setRefreshing(true);
        await(() -> !swipe.isRefreshing());
        // A refresh drops the later pages, leaving the first page's 12 items with page 1 next.
        assertEquals(12, list.couponAdapter.getItemCount());
        assertEquals(1, list.pageNo);
    }

    @Test
    public void tappingACouponOpensItsAction() throws Exception {
        // Position 0 is the header and position 1 the first coupon, so position 2 holds coupon
        // 102.
        await(() -> list.recyclerView.findViewHolderForAdapterPosition(2) != null);
        list.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(102, started.getIntExtra("coupon_id", 0));
    }
}

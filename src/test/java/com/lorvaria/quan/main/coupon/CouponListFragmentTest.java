package com.lorvaria.quan.main.coupon;

import static com.lorvaria.quan.main.coupon.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.lorvaria.quan.main.coupondetail.CouponDetailActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 一个类目的券清单（类目tab的一页） */
@RunWith(RobolectricTestRunner.class)
public class CouponListFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private final AtomicInteger requests = new AtomicInteger();
    private ActivityController<AppCompatActivity> host;
    private CouponListFragment list;

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        list = new CouponListFragment();
        Bundle args = new Bundle();
        args.putInt("key_tag_id", 1);
        args.putString("key_tag_name", "精选");
        list.setArguments(args);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        waitFor(() -> list.couponAdapter.getItemCount() == 12);
    }

    @Subscribe
    public void onCouponEvent(CouponEvent event) {
        if (event.getType() == CouponEvent.TAG_COUPONS_LOADING) {
            requests.incrementAndGet();
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        host.destroy();
    }

    @Test
    public void pagesToTheLastPageShowingHeaderAndBackToTop() throws Exception {
        WebView header = (WebView) list.getView().getRootView().findViewById(R.id.header_web_view);
        assertEquals("<div style=\"padding:8px\">每日精选好券</div>", shadowOf(header).getLastLoadDataWithBaseURL().data);

        list.recyclerView.scrollBy(0, 100000);
        waitFor(() -> list.couponAdapter.getItemCount() == 22);
        list.recyclerView.scrollBy(0, 100000);
        waitFor(() -> list.couponAdapter.getItemCount() == 24);
        assertEquals(-1, list.pageNo);
        list.recyclerView.scrollBy(0, 100000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, requests.get()); // pages 0, 1, 2: none after the last
        TextView end = list.footerView.findViewById(R.id.footer_text);
        assertEquals(View.VISIBLE, end.getVisibility());

        View root = list.getView();
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, list.backTopView.getVisibility());
        list.backTopView.performClick();
        waitFor(() -> list.layoutManager.findFirstVisibleItemPosition() <= 1); // the header (0) may have no height
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        list.recyclerView.scrollBy(0, 100000);
        waitFor(() -> list.couponAdapter.getItemCount() == 22);
        SwipeToLoadLayout swipe = list.getView().findViewById(R.id.coupon_swipe_layout);
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(12, list.couponAdapter.getItemCount());
        assertEquals(1, list.pageNo);
    }

    @Test
    public void tappingACouponOpensItsAction() throws Exception {
        waitFor(() -> list.recyclerView.findViewHolderForAdapterPosition(2) != null);
        list.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(102, started.getIntExtra("coupon_id", 0));
    }
}

/*
 * Robolectric tests of the home tab, tab 0 of MainActivity, against the stub server, whose data
 * the tests edit in place through server.data. Helpers reach the tab's views by AppResource ids,
 * rename a coupon on the server so a real reload can be seen, and move the tab's last refresh time
 * back by reflection so the thirty-second refresh limit passes without waiting. The tests cover
 * the first page, paging to the end, errors and the cached fallback, taps, the gift box, and the
 * new-user dialog, including the case where its task finishes only after the user has left.
 */
package com.lorvaria.quan.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.account.model.AccountModel;
import com.lorvaria.quan.base.thread.TaskExecutor;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.dialog.NewUserDialog;
import com.lorvaria.quan.main.giftbox.GiftBoxActivity;
import com.lorvaria.quan.main.home.model.HomeDataModel;
import com.lorvaria.quan.main.main.MainActivity;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import wendu.dsbridge.DWebView;

/** 首页Tab: 服务器的首页数据, 分页, 刷新, 出错与缓存, 点击, 礼盒, 新人礼包 */
public class HomeTest extends AppTestBase {
    /**
     * Set by launch(); find() reaches the home tab through tab(0), not through this field.
     */
    private MainActivity activity;

    private void launch() throws Exception {
        activity = launch(new Intent());
    }

    /**
     * First entry of the coupons array in the stub's coupon data; tests read its name or change
     * it.
     */
    private com.alibaba.fastjson.JSONObject firstCoupon() {
        return server.data.getJSONObject("coupon").getJSONArray("coupons").getJSONObject(0);
    }

    /** 首页上次加载是多久以前(应用用的是真实时间, 这里不等30秒) */
    private void lastLoadedBefore(long millis) throws Exception {
        // Sets lastRefreshTime on each HomeFragment to now minus millis, so 31000 makes the last
        // load look 31 seconds old; the private field needs setAccessible.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                java.lang.reflect.Field time = HomeFragment.class.getDeclaredField("lastRefreshTime");
                time.setAccessible(true);
                time.set(fragment, System.currentTimeMillis() - millis);
            }
        }
    }

    /** 服务器上第一张券改名, 之后加载的首页会显示新名字 */
    private void renameFirstCoupon(String name) {
        firstCoupon().put("coupon_name", name);
    }

    private View find(int id) {
        return tab(0).getView().findViewById(id);
    }

    private RecyclerView list() {
        return (RecyclerView) find(AppResource.Id.recyclerViewId);
    }

    @Test
    public void showsPageZeroWithBannersGridHtmlAndFeaturedCoupon() throws Exception {
        launch();
        // Twelve items after page zero; the paging test reaches 24 with 22 coupons, so both counts
        // are two more than the coupons loaded.
        assertEquals(12, list().getAdapter().getItemCount());
        assertEquals(2, ((ViewPager) find(AppResource.Id.home_grid_pager)).getAdapter().getCount());
        assertEquals("<div class=\"home-notice\">每日签到领金币，金币可兑换红包</div>",
                shadowOf((DWebView) find(AppResource.Id.home_web_view)).getLastLoadDataWithBaseURL().data);
        assertTrue(texts(list()).containsAll(java.util.Arrays.asList("精选优惠", firstCoupon().getString("coupon_name"))));
        // banner 每3秒自动翻页
        ViewPager banner = (ViewPager) find(AppResource.Id.home_banner_pager);
        // 3100 ms of scheduler time is just past one auto-advance, so the current item must have
        // moved forward.
        int item = banner.getCurrentItem();
        idle(3100);
        assertTrue(banner.getCurrentItem() > item);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPagesAndBackTopReturns() throws Exception {
        launch();
        // 每滚到底加载下一页, 直到服务器说没有了(22张券, 每页10张)
        await(() -> {
            // Each poll scrolls again, because every page arrives asynchronously and the next load
            // needs a new scroll to the end.
            list().scrollBy(0, 100000);
            return list().getAdapter().getItemCount() == 24;
        });
        // One more scroll after the last page must add nothing; the end text is then shown and the
        // back-to-top button is visible.
        list().scrollBy(0, 100000);
        idle(100);
        assertEquals(24, list().getAdapter().getItemCount());
        assertTrue(texts(list()).contains("到底了..."));
        View backTop = find(AppResource.Id.backTopViewId);
        assertEquals(View.VISIBLE, backTop.getVisibility());
        backTop.performClick();
        idle(1000);
        assertEquals(0, ((android.support.v7.widget.LinearLayoutManager) list().getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void pullToRefreshReloadsOnlyAfterThirtySeconds() throws Exception {
        launch();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) find(AppResource.Id.swipeLayoutId);
        // Renaming the first coupon on the server shows whether a refresh reloaded: within 30
        // seconds of the launch load the refresh ends after a second with the old name, and after
        // moving the time back 31 seconds it loads the new one.
        renameFirstCoupon("改名的券");
        swipe.setRefreshing(true);
        idle(1000);
        assertFalse(swipe.isRefreshing());
        assertFalse(texts(list()).contains("改名的券"));
        lastLoadedBefore(31000);
        swipe.setRefreshing(true);
        await(() -> texts(list()).contains("改名的券"));
    }

    @Test
    public void serverErrorShowsTheErrorViewWhoseRetryLoads() throws Exception {
        // Removing the home entry makes the home load fail; putting the same object back lets the
        // retry show the list with twelve items.
        Object home = server.data.remove("home");
        launch();
        View error = find(AppResource.Id.errorViewId);
        await(error::isShown);
        server.data.put("home", home);
        error.findViewById(com.lorvaria.quan.business.BusinessResources.IdRes.error_action).performClick();
        await(() -> list().isShown() && list().getAdapter().getItemCount() == 12);
    }

    @Test
    public void serverErrorAfterALoadShowsTheCachedPageZero() throws Exception {
        launch();
        // After a good load, the home data is removed and a refresh is forced; the list keeps the
        // twelve items of the cached page zero, and scrolling to the end loads nothing more.
        server.data.remove("home");
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) find(AppResource.Id.swipeLayoutId);
        lastLoadedBefore(31000);
        swipe.setRefreshing(true);
        await(() -> !swipe.isRefreshing());
        assertEquals(12, list().getAdapter().getItemCount());
        assertTrue(texts(list()).contains(firstCoupon().getString("coupon_name")));
        list().scrollBy(0, 100000);
        idle(500);
        assertEquals(12, list().getAdapter().getItemCount());
    }

    @Test
    public void tappingBannerIconAndCouponOpensTheirActions() throws Exception {
        launch();
        ViewPager banner = (ViewPager) find(AppResource.Id.home_banner_pager);
        banner.getChildAt(0).performClick();
        assertOpened("CouponDetailActivity", "coupon_id", "101");
        GridView grid = (GridView) ((ViewPager) find(AppResource.Id.home_grid_pager)).getChildAt(0);
        // getView with a null convertView builds a fresh view for icon 1, so its click is tested
        // without that view being in the grid.
        grid.getAdapter().getView(1, null, grid).performClick();
        assertOpened("CouponListActivity", "tag_name", "美食");
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertOpened("CouponDetailActivity", "coupon_id", "101");
    }

    @Test
    public void giftBoxIconOpensTheGiftBoxScreen() throws Exception {
        launch();
        HomeDataModel model = HomeDataModel.getInstance(activity);
        // Gift box 7 reads as unread before the icon is tapped and as read afterwards.
        assertTrue(model.isGiftBoxUnread(7));
        find(AppResource.Id.giftBoxIconId).performClick();
        assertFalse(model.isGiftBoxUnread(7));
        GiftBoxActivity box = started(GiftBoxActivity.class);
        ViewPager pager = (ViewPager) box.findViewById(AppResource.Id.giftBoxPagerId);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertOpened("CouponDetailActivity", "coupon_id", "102");
        box.findViewById(AppResource.Id.closeButtonId).performClick();
        assertTrue(box.isFinishing());
    }

    @Test
    public void newUserRewardDialogShowsOnceAfterTheGuide() throws Exception {
        launch();
        // Right after launch the latest dialog is the new-user dialog, already showing; its
        // receive button opens the tag list and clears the model's new-user flag.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewUserDialog && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("送你10元新人红包"));
        dialog.findViewById(AppResource.Id.receiveButton).performClick();
        assertOpened("CouponListActivity", "tag_name", "新人专享");
        assertFalse(HomeDataModel.getInstance(activity).getNewUserCheck());
    }

    @Test
    public void leavingJustAfterTheGuideShowsNoRewardDialog() throws Exception {
        // 新人礼包的后台任务排在这个任务之后, 关掉引导页时还没跑
        CountDownLatch held = new CountDownLatch(1);
        TaskExecutor.runInBackground(() -> {
            try {
                held.await();
            } catch (InterruptedException ignored) {
            }
        });
        launch();
        // Releasing the latch lets the queued new-user work run.
        held.countDown();
        // 后台把弹窗排到主线程后, 主线程还没跑它, 用户就离开了主界面
        HomeDataModel model = HomeDataModel.getInstance(app);
        // Polls up to 400 × 25 ms, ten seconds in all, until the background work has cleared the
        // new-user flag.
        for (int i = 0; i < 400 && model.getNewUserCheck(); i++) {
            Thread.sleep(25);
        }
        assertFalse(model.getNewUserCheck());
        // The main screen is torn down before the main looper is idled, so the queued dialog work
        // runs only after the activity is gone and must show no NewUserDialog.
        controller.pause().stop().destroy();
        idle(100);
        assertFalse(ShadowDialog.getLatestDialog() instanceof NewUserDialog);
    }

    @Test
    public void aLoggedInUserStaysLoggedInWhenHomeLoads() throws Exception {
        // The user is logged in before launch; after the home load and 500 ms of idling, the
        // account must still be logged in.
        logIn("13800000001");
        launch();
        idle(500);
        assertEquals(12, list().getAdapter().getItemCount());
        assertTrue(AccountModel.getInstance(app).isLogin());
    }
}

/*
 * Robolectric tests of the screen that lists every fast-food collect, with one section per
 * merchant followed by an invalid section that ends in a clear row. open() creates the activity
 * through an ActivityController, so a test can destroy it and open it again, as the offline case
 * does. The last test calls FastFoodCollectStore directly to check how a merchant's saved
 * collection is merged into the stored whole.
 */
package com.lorvaria.quan.main.fastfood;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.fastfood.model.FastFoodCollectTagCouponBean;
import com.lorvaria.quan.stub.CouponHandlers;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** 我的快餐收藏：/main/fastfood/MyFastFoodCollectActivity；收藏的本机存储按商家合并 */
public class MyFastFoodCollectActivityTest extends AppTestBase {
    /**
     * Kept so a test can destroy the screen before it opens the screen again.
     */
    private ActivityController<MyFastFoodCollectActivity> screen;

    /**
     * Navigates with ARouter, then creates the activity from the intent that was started; the
     * controller is kept in screen.
     */
    private RecyclerView open() {
        ARouter.getInstance().build("/main/fastfood/MyFastFoodCollectActivity").navigation();
        screen = create(MyFastFoodCollectActivity.class, shadowOf(app).getNextStartedActivity());
        return screen.get().findViewById(R.id.recycler_view);
    }

    /**
     * Scrolls first because a view holder exists only for a row that has been laid out.
     */
    private String text(RecyclerView list, int position, int id) throws Exception {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void sectionsPerMerchantInvalidOnesWithLikeButtonClearAndOffline() throws Exception {
        CouponHandlers.ids(server, "collected", new com.alibaba.fastjson.JSONObject()).addAll(Arrays.asList(201, 202, 218, 215, 216));
        RecyclerView list = open();
        await(() -> list.getAdapter().getItemCount() == 9); // 肯德基 2, 麦当劳 1, invalid title, 2 invalid, clear
        // Positions run: 0 first merchant title, 1 and 2 its coupons, 3 second merchant title, 4
        // its coupon, 5 invalid title, 6 and 7 invalid coupons, 8 clear, which makes nine items.
        assertEquals("麦当劳", text(list, 3, R.id.sectionTitle));
        assertEquals(list.getWidth(), list.findViewHolderForAdapterPosition(4).itemView.getWidth()); // the row layout's width
        assertEquals("安心油条", text(list, 7, R.id.couponName));
        // Row 7 is an invalid coupon, and its like button opens FastFoodListActivity.
        list.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.likeButton).performClick();
        assertEquals(FastFoodListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        list.scrollToPosition(8);
        await(() -> list.findViewHolderForAdapterPosition(8) != null);
        // Clearing drops the invalid title, both invalid rows and the clear row, so 9 − 4 = 5
        // items remain; the screen is then destroyed so the reopened one starts fresh.
        list.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.clearInvalid).performClick();
        await(() -> list.getAdapter().getItemCount() == 5);
        screen.destroy();

        // 没有网络时显示本机保存的收藏
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.stop();
        RecyclerView offline = open();
        // With no active network and the server stopped, the reopened screen shows the five stored
        // items at once, with no await.
        assertEquals(5, offline.getAdapter().getItemCount());
    }

    @Test
    public void retryAfterAFailedLoadShowsTheCollection() throws Exception {
        server.stop();
        RecyclerView list = open();
        View error = screen.get().findViewById(R.id.error_view);
        await(() -> error.getVisibility() == View.VISIBLE);
        restartServer();
        // The ids are seeded after restartServer, and the retry then shows one merchant title and
        // its two coupons.
        CouponHandlers.ids(server, "collected", new com.alibaba.fastjson.JSONObject()).addAll(Arrays.asList(201, 202));
        error.findViewById(R.id.error_action).performClick();
        await(() -> list.getAdapter().getItemCount() == 3); // 肯德基 and its 2
    }

    @Test
    public void storeMergesAMerchantsCollectsIntoTheWholeCollection() {
        // Clearing before and after keeps this test's saved data out of the singleton that other
        // tests use.
        FastFoodCollectStore.getInstance(app).clearInstance();
        FastFoodCollectStore store = FastFoodCollectStore.getInstance(app);
        // The first save is the whole collection, businessmanid -1, with one section per merchant
        // and no invalid list.
        store.saveCollectTag(JSON.parseObject("{\"businessmanid\":-1,\"efficacious_collected_coupon_list\":["
                + "{\"businessman_str\":\"肯德基\",\"coupon_list\":[{\"couponid\":201,\"businessman\":\"肯德基\"}]},"
                + "{\"businessman_str\":\"麦当劳\",\"coupon_list\":[{\"couponid\":218,\"businessman\":\"麦当劳\"}]}]}",
                FastFoodCollectTagCouponBean.class)); // no invalid list stored
        // The second save is for merchant 1 only; the asserts show its section replacing that
        // merchant's entry and moving to the end, and its invalid list becoming the stored one.
        store.saveCollectTag(JSON.parseObject("{\"businessmanid\":1,\"efficacious_collected_coupon_list\":["
                + "{\"businessman_str\":\"肯德基\",\"coupon_list\":[{\"couponid\":203,\"businessman\":\"肯德基\"}]}],"
                + "\"invalid_collected_coupon_list\":[{\"couponid\":215,\"businessman\":\"肯德基\"}]}", FastFoodCollectTagCouponBean.class));

        FastFoodCollectTagCouponBean stored = store.loadCollectTag();
        assertEquals("麦当劳", stored.getEfficacious_collected_coupon_list().get(0).getBusinessman_str());
        assertEquals(203, stored.getEfficacious_collected_coupon_list().get(1).getCoupon_list().get(0).getCouponid());
        assertEquals(215, stored.getInvalid_collected_coupon_list().get(0).getCouponid());
        store.clearInstance();
    }
}

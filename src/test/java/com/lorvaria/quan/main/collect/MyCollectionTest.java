package com.lorvaria.quan.main.collect;

import static com.lorvaria.quan.main.MainScreen.assertOpened;
import static com.lorvaria.quan.main.MainScreen.texts;
import static com.lorvaria.quan.main.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.lorvaria.quan.business.BusinessResources;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.MainScreen;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.coupondetail.network.CouponDetailModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的收藏: 有效和失效的收藏, 编辑删除, 长按删除, 清空失效, 空列表去领券 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {
    private MainScreen screen;
    private MyCollectionActivity activity;

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen();
    }

    @After
    public void tearDown() {
        screen.close();
    }

    /** 在券详情的收藏接口上收藏这些券, 再经路由打开我的收藏 */
    private void open(int... couponIds) {
        for (int id : couponIds) {
            CouponDetailModel.getInstance(RuntimeEnvironment.getApplication()).collectCoupon(id, true);
        }
        waitFor(() -> collected().size() == couponIds.length);
        ARouter.getInstance().build("/main/collect/MyCollectionActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(MyCollectionActivity.class, intent).setup().get();
        waitFor(() -> !activity.loading && activity.loaded);
        MainScreen.idle(100);
    }

    private JSONArray collected() {
        JSONArray all = new JSONArray();
        for (Object ids : screen.server.data.getJSONObject("coupon").getJSONObject("collected").values()) {
            all.addAll((JSONArray) ids);
        }
        return all;
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.collect_list_view);
    }

    private View row(int position) {
        list().scrollToPosition(position);
        MainScreen.idle(10);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsValidThenInvalidCollectsAndOpensTheirActions() {
        open(101, 121);
        // 有效券, 失效标题, 失效券, 清空失效的底部
        assertEquals(4, list().getAdapter().getItemCount());
        assertTrue(texts(list()).containsAll(java.util.Arrays.asList("以下收藏已失效", "已失效")));
        row(0).performClick();
        assertOpened("CouponDetailActivity", "coupon_id", 101);
        row(2).findViewById(AppResource.Id.coupon_got).performClick();
        assertOpened("CouponListActivity", null, null);
    }

    @Test
    public void editModeDeletesExactlyTheSelectedCollectsAfterConfirming() {
        open(101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112);
        activity.findViewById(AppResource.Id.action_bar_right).performClick();
        assertTrue(activity.findViewById(R.id.collect_edit_bar).isShown());
        row(0).performClick();
        row(1).performClick();
        // 滚到底再回来, 复用的行不改别的券的选中状态
        row(11);
        row(0);
        activity.findViewById(R.id.collect_edit_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(BusinessResources.IdRes.clean_dialog_confirm).performClick();
        waitFor(() -> collected().size() == 10);
        assertTrue(!collected().contains(101) && !collected().contains(102));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, list().getAdapter().getItemCount());
    }

    @Test
    public void longPressDeletesOneAndClearRemovesTheInvalidOnes() {
        open(101, 102, 121, 122);
        row(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(AppResource.Id.setting_confirm_ok).performClick();
        waitFor(() -> collected().size() == 3 && !collected().contains(101));
        waitFor(() -> list().getAdapter().getItemCount() == 5);
        activity.findViewById(AppResource.Id.action_bar_right).performClick();
        MainScreen.idle(100);
        activity.findViewById(AppResource.Id.clear_collect_button).performClick();
        waitFor(() -> collected().equals(JSONArray.parseArray("[102]")));
    }

    @Test
    public void emptyListOffersTheCouponTab() {
        open();
        assertTrue(activity.findViewById(R.id.collect_no_data).isShown());
        activity.findViewById(BusinessResources.IdRes.no_data_action).performClick();
        assertOpened("MainActivity", "value", "1001");
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests the my-collections screen against the stub server. Coupons are first collected through
 * CouponDetailModel, then the screen is opened by its route. The tests cover valid and invalid
 * rows, deleting in edit mode, long-press delete, clearing invalid items, and the empty state.
 */
package com.lorvaria.quan.main.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.business.BusinessResources;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.coupondetail.network.CouponDetailModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的收藏: 有效和失效的收藏, 编辑删除, 长按删除, 清空失效, 空列表去领券 */
public class MyCollectionTest extends AppTestBase {
    /**
     * Set by open() and used by the list and row helpers.
     */
    private MyCollectionActivity activity;

    /** 在券详情的收藏接口上收藏这些券, 再经路由打开我的收藏 */
    private void open(int... couponIds) throws Exception {
        // Collecting is asynchronous, so the screen opens only after the server holds as many ids
        // as were passed. An empty call waits for zero.
        for (int id : couponIds) {
            CouponDetailModel.getInstance(app).collectCoupon(id, true);
        }
        await(() -> collected().size() == couponIds.length);
        ARouter.getInstance().build("/main/collect/MyCollectionActivity").navigation();
        activity = started(MyCollectionActivity.class);
        // loading false together with loaded true means the first answer has been handled, not
        // just that no request has started yet.
        await(() -> !activity.loading && activity.loaded);
        idle(100);
    }

    /**
     * The server keeps ids as arrays under separate keys. Joining them lets assertions check
     * membership and count across all keys.
     */
    private JSONArray collected() {
        JSONArray all = new JSONArray();
        for (Object ids : server.data.getJSONObject("coupon").getJSONObject("collected").values()) {
            all.addAll((JSONArray) ids);
        }
        return all;
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.collect_list_view);
    }

    /**
     * Scrolling and idling first make sure the row is laid out; otherwise
     * findViewHolderForAdapterPosition returns null.
     */
    private View row(int position) {
        list().scrollToPosition(position);
        idle(10);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsValidThenInvalidCollectsAndOpensTheirActions() throws Exception {
        // Per the row count below, 101 is a valid coupon and 121 an invalid one.
        open(101, 121);
        // 有效券, 失效标题, 失效券, 清空失效的底部
        assertEquals(4, list().getAdapter().getItemCount());
        assertTrue(texts(list()).containsAll(java.util.Arrays.asList("以下收藏已失效", "已失效")));
        row(0).performClick();
        assertOpened("CouponDetailActivity", "coupon_id", 101);
        // Row 2 is the invalid coupon. Its coupon_got button opens the coupon list rather than the
        // detail page.
        row(2).findViewById(AppResource.Id.coupon_got).performClick();
        assertOpened("CouponListActivity", null, null);
    }

    @Test
    public void editModeDeletesExactlyTheSelectedCollectsAfterConfirming() throws Exception {
        // Twelve coupons need more than one screen, so scrolling reuses rows. The selection must
        // stay on the coupons, not on the row views.
        open(101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112);
        activity.findViewById(AppResource.Id.action_bar_right).performClick();
        assertTrue(activity.findViewById(R.id.collect_edit_bar).isShown());
        // In edit mode, tapping rows selects them, so coupons 101 and 102 are marked here.
        row(0).performClick();
        row(1).performClick();
        // 滚到底再回来, 复用的行不改别的券的选中状态
        row(11);
        row(0);
        activity.findViewById(R.id.collect_edit_button).performClick();
        // Deleting asks for confirmation first; nothing is removed until the dialog's confirm
        // button is clicked.
        ShadowDialog.getLatestDialog().findViewById(BusinessResources.IdRes.clean_dialog_confirm).performClick();
        await(() -> collected().size() == 10);
        assertTrue(!collected().contains(101) && !collected().contains(102));
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The ten remaining coupons are all valid, so no invalid header or footer rows remain.
        assertEquals(10, list().getAdapter().getItemCount());
    }

    @Test
    public void longPressDeletesOneAndClearRemovesTheInvalidOnes() throws Exception {
        // Two valid and two invalid coupons.
        open(101, 102, 121, 122);
        row(0).performLongClick();
        // The long-press dialog uses a different confirm button id from the edit-mode dialog.
        ShadowDialog.getLatestDialog().findViewById(BusinessResources.IdRes.setting_confirm_ok).performClick();
        await(() -> collected().size() == 3 && !collected().contains(101));
        // 1 valid + invalid header + 2 invalid + clear footer = 5 rows.
        await(() -> list().getAdapter().getItemCount() == 5);
        activity.findViewById(AppResource.Id.action_bar_right).performClick();
        idle(100);
        row(4).findViewById(AppResource.Id.clear_collect_button).performClick();
        // Clearing removes only the invalid coupons, leaving 102 as the sole collected id.
        await(() -> collected().equals(JSONArray.parseArray("[102]")));
    }

    @Test
    public void emptyListOffersTheCouponTab() throws Exception {
        open();
        assertTrue(activity.findViewById(R.id.collect_no_data).isShown());
        activity.findViewById(BusinessResources.IdRes.no_data_action).performClick();
        // The no-data action sends the user to MainActivity with value 1001 and closes this
        // screen.
        assertOpened("MainActivity", "value", "1001");
        assertTrue(activity.isFinishing());
    }
}

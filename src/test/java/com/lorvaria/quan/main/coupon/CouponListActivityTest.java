/*
 * Opens the single-tag coupon list by route with tag_name, tag_id and tagids extras. The tests
 * check the title, the error view while the server is down, retry, paging to the last page, and
 * pull-to-refresh. They also check that a second list for another tag does not take the first
 * list's answers.
 */
package com.lorvaria.quan.main.coupon;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.main.R;

import org.junit.Test;

/** 同一tag的券列表页：/main/coupon/CouponListActivity，tag_name、tag_id、tagids */
public class CouponListActivityTest extends AppTestBase {

    @Test
    public void listsTheTagsCouponsWithPagingRefreshAndErrorReload() throws Exception {
        ARouter.getInstance().build("/main/coupon/CouponListActivity")
                .withString("tag_name", "美食").withInt("tag_id", 2).withString("tagids", "[3]").navigation();
        // The server stops after navigation but before the activity is created, so the first load
        // is certain to fail.
        server.stop();
        CouponListActivity activity = started(CouponListActivity.class);
        assertEquals("美食", ((TextView) activity.findViewById(R.id.main_action_bar).findViewById(R.id.action_bar_title)).getText().toString());
        View error = activity.findViewById(R.id.common_error_view);
        await(() -> error.getVisibility() == View.VISIBLE);

        // Restarting the server lets the retry below succeed.
        restartServer();
        error.findViewById(R.id.error_action).performClick();
        await(() -> activity.adapter.getItemCount() == 12); // 10 of 11 coupons of tags 2 and 3, header, footer
        activity.recyclerView.scrollBy(0, 100000);
        // The second page adds the eleventh coupon, giving 13 items. A pageNo of -1 marks that
        // there are no more pages.
        await(() -> activity.adapter.getItemCount() == 13);
        assertEquals(-1, activity.pageNo);

        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_to_load_layout);
        swipe.setRefreshing(true);
        await(() -> !swipe.isRefreshing());
        // A refresh reloads only the first page: 10 coupons + header + footer = 12.
        assertEquals(12, activity.adapter.getItemCount());
    }

    @Test
    public void takesOnlyItsOwnTagsAnswers() throws Exception {
        ARouter.getInstance().build("/main/coupon/CouponListActivity").withString("tag_name", "精选").withInt("tag_id", 1).navigation();
        CouponListActivity first = started(CouponListActivity.class);
        await(() -> first.adapter.getItemCount() == 12);
        ARouter.getInstance().build("/main/coupon/CouponListActivity").withString("tag_name", "外卖").withInt("tag_id", 3).navigation();
        CouponListActivity second = started(CouponListActivity.class);
        // The second list's pageNo leaving 0 shows its answer has arrived. The first list must
        // still hold its own 12 items and the next page number 1.
        await(() -> second.pageNo != 0);
        assertEquals(12, first.adapter.getItemCount());
        assertEquals(1, first.pageNo);
    }
}

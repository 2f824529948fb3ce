package com.lorvaria.quan.main.coupon;

import static com.lorvaria.quan.main.coupon.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorvaria.quan.main.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 同一tag的券列表页：/main/coupon/CouponListActivity，tag_name、tag_id、tagids */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsTheTagsCouponsWithPagingRefreshAndErrorReload() throws Throwable {
        ARouter.getInstance().build("/main/coupon/CouponListActivity")
                .withString("tag_name", "美食").withInt("tag_id", 2).withString("tagids", "[3]").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        rule.server.stop();
        ActivityController<CouponListActivity> controller = Robolectric.buildActivity(CouponListActivity.class, intent).setup();
        CouponListActivity activity = controller.get();
        assertEquals("美食", ((TextView) activity.findViewById(R.id.main_action_bar).findViewById(R.id.action_bar_title)).getText().toString());
        View error = activity.findViewById(R.id.common_error_view);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        rule.restart();
        error.findViewById(R.id.error_action).performClick();
        waitFor(() -> activity.adapter.getItemCount() == 12); // 10 of 11 coupons of tags 2 and 3, header, footer
        activity.recyclerView.scrollBy(0, 100000);
        waitFor(() -> activity.adapter.getItemCount() == 13);
        assertEquals(-1, activity.pageNo);

        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_to_load_layout);
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(12, activity.adapter.getItemCount());
        controller.destroy();
    }
}

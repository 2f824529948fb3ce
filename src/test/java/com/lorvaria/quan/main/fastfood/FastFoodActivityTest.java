package com.lorvaria.quan.main.fastfood;

import static com.lorvaria.quan.main.coupon.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.coupon.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 快餐商家：/main/fastfood/FastFoodActivity */
@RunWith(RobolectricTestRunner.class)
public class FastFoodActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void gridOfMerchantsWithErrorRetryOpensAMerchantsCoupons() throws Throwable {
        rule.server.stop();
        ARouter.getInstance().build("/main/fastfood/FastFoodActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FastFoodActivity> controller = Robolectric.buildActivity(FastFoodActivity.class, intent).setup();
        FastFoodActivity activity = controller.get();
        View error = activity.findViewById(R.id.error_view);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        rule.restart();
        error.findViewById(R.id.error_action).performClick();
        GridView grid = activity.findViewById(R.id.fast_food_grid);
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals("麦当劳", ((TextView) grid.getChildAt(1).findViewById(R.id.item_title)).getText().toString());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FastFoodListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("肯德基", started.getStringExtra("businessmanName"));
        assertEquals(1, started.getIntExtra("businessmanid", 0));
        controller.destroy();
    }
}

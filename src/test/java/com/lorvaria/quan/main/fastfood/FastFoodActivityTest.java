/*
 * Robolectric test of the fast-food merchant grid: it starts with the stub server stopped to reach
 * the error view, restarts it and retries to get three merchants, then taps the first merchant to
 * check the intent that opens that merchant's coupon list.
 */
package com.lorvaria.quan.main.fastfood;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.main.R;

import org.junit.Test;

/** 快餐商家：/main/fastfood/FastFoodActivity */
public class FastFoodActivityTest extends AppTestBase {

    @Test
    public void gridOfMerchantsWithErrorRetryOpensAMerchantsCoupons() throws Exception {
        server.stop();
        ARouter.getInstance().build("/main/fastfood/FastFoodActivity").navigation();
        FastFoodActivity activity = started(FastFoodActivity.class);
        View error = activity.findViewById(R.id.error_view);
        await(() -> error.getVisibility() == View.VISIBLE);

        restartServer();
        error.findViewById(R.id.error_action).performClick();
        GridView grid = activity.findViewById(R.id.fast_food_grid);
        await(() -> grid.getChildCount() == 3);
        assertEquals("麦当劳", ((TextView) grid.getChildAt(1).findViewById(R.id.item_title)).getText().toString());

        // performItemClick with position 0 runs the grid's item listener, which starts
        // FastFoodListActivity with the merchant name and id 1 as extras.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FastFoodListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("肯德基", started.getStringExtra("businessmanName"));
        assertEquals(1, started.getIntExtra("businessmanid", 0));
    }
}

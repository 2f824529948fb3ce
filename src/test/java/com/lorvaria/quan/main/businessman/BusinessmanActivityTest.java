/*
 * Opens the merchant A–Z screen through its ARouter path against the stub server. The tests check
 * the letter index bar, list scrolling, taps on merchants and hot merchants, pull-to-refresh,
 * reopening offline, column stability after recycling, and the error view for an unreadable list.
 * open() waits for the full 21-item list, and every test except the error one starts from it.
 */
package com.lorvaria.quan.main.businessman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.businessman.model.BusinessmanModel;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** 商家A–Z：/main/businessman/BusinessmanActivity */
public class BusinessmanActivityTest extends AppTestBase {
    /**
     * Kept so a test can destroy the screen before opening it a second time.
     */
    private ActivityController<BusinessmanActivity> screen;

    private BusinessmanActivity open() throws Exception {
        ARouter.getInstance().build("/main/businessman/BusinessmanActivity").navigation();
        // The router only records the started intent, so the activity is created from that intent
        // to receive its extras.
        screen = create(BusinessmanActivity.class, shadowOf(app).getNextStartedActivity());
        BusinessmanActivity activity = screen.get();
        // This count is what the whole class relies on: 1 hot grid row + 7 letter headers + 13
        // merchants = 21.
        await(() -> activity.adapter.getItemCount() == 21); // hot grid, 7 letters, 13 merchants
        return activity;
    }

    /**
     * Tapping a merchant starts an activity whose title extra carries the merchant's name, so this
     * reads which item was opened.
     */
    private String nextStartedTitle() {
        return shadowOf(app).getNextStartedActivity().getStringExtra("tag_name");
    }

    @Test
    public void letterIndexScrollsToItsSectionAndScrollingHighlightsTheLetter() throws Exception {
        BusinessmanActivity activity = open();
        // Each index letter is 15.7dp tall, so y = row * 3 + 2 falls just inside the fourth
        // letter, which the assertion below expects to be H.
        int row = ScreenUtils.dpToPx(15.7f);
        long now = SystemClock.uptimeMillis();
        // A touch on the index bar both shows the large letter overlay and scrolls the list to
        // that letter's section.
        activity.indexBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, row * 3 + 2, 0));
        TextView letter = activity.findViewById(R.id.businessman_index_title);
        assertEquals("H", letter.getText().toString());
        assertEquals(1f, letter.getAlpha(), 0);
        // H's section header sits at adapter position 8 in the stub data.
        await(() -> activity.layoutManager.findFirstVisibleItemPositions(null)[0] == 8);
        activity.indexBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, row * 3 + 2, 0));
        // Releasing the touch hides the overlay again.
        assertEquals(0f, letter.getAlpha(), 0);

        // 滴滴出行 (D's last merchant) at the top: D, not the next letter
        activity.layoutManager.scrollToPositionWithOffset(7, 0);
        // Position 7 is the last merchant under D. After the 1px scroll that item is still at the
        // top, so the bar must stay on D rather than jump to the next letter.
        await(() -> activity.layoutManager.findFirstVisibleItemPositions(null)[0] == 7);
        activity.recyclerView.scrollBy(0, 1);
        // selectedIndex is private to the index bar and is read by reflection.
        java.lang.reflect.Field selected = activity.indexBar.getClass().getDeclaredField("selectedIndex");
        selected.setAccessible(true);
        assertEquals(2, selected.getInt(activity.indexBar)); // A, B, D
    }

    @Test
    public void tappingAMerchantOrAHotOneOpensItsAction() throws Exception {
        BusinessmanActivity activity = open();
        // A view holder exists only for laid-out rows, so the target row must be scrolled into
        // view first.
        activity.layoutManager.scrollToPositionWithOffset(13, 0);
        await(() -> activity.recyclerView.findViewHolderForAdapterPosition(13) != null);
        activity.recyclerView.findViewHolderForAdapterPosition(13).itemView.performClick();
        assertEquals("肯德基", nextStartedTitle());

        activity.layoutManager.scrollToPositionWithOffset(0, 0);
        await(() -> activity.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // Position 0 is the hot grid row. Its GridView fills its cells after being laid out, so
        // the test waits until at least two children exist.
        GridView hot = (GridView) activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        await(() -> hot.getChildCount() > 1);
        hot.getChildAt(1).performClick();
        assertEquals("星巴克", nextStartedTitle());
    }

    @Test
    public void refreshesAndShowsTheCachedListOffline() throws Exception {
        BusinessmanActivity activity = open();
        SwipeToLoadLayout refresh = activity.findViewById(R.id.businessman_refresh_layout);
        // Triggers a refresh; it has finished once the layout stops refreshing.
        refresh.setRefreshing(true);
        await(() -> !refresh.isRefreshing());
        // The first screen is destroyed so the next open() creates a fresh one.
        screen.destroy();

        // With the server down, open() still reaching 21 items shows the list came from what the
        // earlier load cached.
        server.stop();
        open(); // 21 items, from the cache
    }

    @Test
    public void indexBarFitsTheLettersOfARefreshedListAndMerchantsKeepTheirColumn() throws Exception {
        BusinessmanActivity activity = open();
        // Records each visible child's left edge, keyed by adapter position.
        Map<Integer, Integer> lefts = lefts(activity.recyclerView);
        activity.recyclerView.scrollBy(0, 100000);
        idle(500);
        // Scrolling far down recycles every row. Coming back must lay each position out in the
        // same column, so the two maps must be equal.
        activity.recyclerView.scrollBy(0, -100000); // laid out again from the bottom up, while scrolling
        assertEquals(lefts, lefts(activity.recyclerView));

        // The server now reports only three letters. After the refresh, the index bar must shrink
        // to three rows of 15.7dp.
        server.data.getJSONObject("fastfood").getJSONObject("merchants").put("spell_prefix_str", "A,B,D");
        ((SwipeToLoadLayout) activity.findViewById(R.id.businessman_refresh_layout)).setRefreshing(true);
        await(() -> activity.indexBar.getHeight() == ScreenUtils.dpToPx(15.7f) * 3);
    }

    /**
     * A row that is not attached gives no entry, so only positions visible in both layouts are
     * compared.
     */
    private static Map<Integer, Integer> lefts(RecyclerView list) {
        Map<Integer, Integer> lefts = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            lefts.put(list.getChildAdapterPosition(list.getChildAt(i)), list.getChildAt(i).getLeft());
        }
        return lefts;
    }

    @Test
    public void anUnreadableListShowsTheErrorView() throws Exception {
        // Clearing the model's static instance drops any list cached by an earlier test. Otherwise
        // a cached list could hide the failure.
        Field model = BusinessmanModel.class.getDeclaredField("instance");
        model.setAccessible(true);
        model.set(null, null); // no cached list
        // businessman_list becomes a plain string, so the list cannot be parsed and the screen
        // must show its error view.
        server.data.getJSONObject("fastfood").getJSONObject("merchants").put("businessman_list", "x");
        ARouter.getInstance().build("/main/businessman/BusinessmanActivity").navigation();
        BusinessmanActivity activity = started(BusinessmanActivity.class);
        await(() -> activity.findViewById(R.id.businessman_error_view).getVisibility() == View.VISIBLE);
    }
}

/*
 * Drives the main activity through the base class's launch helper and checks what it shows and
 * does. The tests cover passing the splash and guide screens, building the tab bar from the stub
 * server's main_tabs data, and a link's value query picking a tab on a cold start and on a later
 * intent. They also cover two back presses close together finishing the activity, and the debug
 * dialog switching the network host. Tests that need a different tab list edit server.data before
 * launching, so those edits must come before launch. tabs() reads labels from the tab views the
 * activity built, so it reflects whichever tab list was applied last.
 */
package com.lorvaria.quan.main.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.business.net.NetProperties;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 主界面: 启动页和引导页, 服务器的Tab, 切换Tab, 链接选Tab, 连按两次返回退出 */
public class MainActivityTest extends AppTestBase {

    /**
     * Reads every tab's custom view in tab order through the TabLayout and adds all strings
     * texts() returns for it, so the lists compared below assume exactly one string per tab.
     */
    private static List<String> tabs(MainActivity activity) {
        TabLayout tabLayout = (TabLayout) activity.findViewById(R.id.ep);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            labels.addAll(texts(tabLayout.getTabAt(i).getCustomView()));
        }
        return labels;
    }

    @Test
    public void startPassesSplashAndGuideThenShowsTheServersTabs() throws Exception {
        // After a launcher-style start, both the splash and guide containers must have been
        // released to null, not only hidden, and guideShown must have been set on the way.
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        assertTrue(guideShown);
        assertEquals(null, activity.launchContainer);
        assertEquals(null, activity.guideContainer);
        // With the stub server's default list, four server labels replace the local three-tab set
        // that the empty and missing cases below keep.
        assertEquals(Arrays.asList("首页", "领券", "赚钱", "我的"), tabs(activity));
        // 点"我的"Tab
        openTab(3);
        // Index 3 is the fourth tab, so the pager's current page must follow the tab click, and
        // the login/register text proves that page actually rendered.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.dR)).getCurrentItem());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("登录/注册"));
    }

    @Test
    public void emptyServerTabListKeepsTheLocalTabs() throws Exception {
        // An empty tab_list array counts as no list: the three local tabs stay, and the pager
        // adapter still holds three pages rather than being emptied.
        server.data.getJSONObject("main_tabs").put("tab_list", new JSONArray());
        MainActivity activity = launch(new Intent());
        assertEquals(Arrays.asList("首页", "优惠券", "我的"), tabs(activity));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.dR)).getAdapter().getCount());
    }

    @Test
    public void missingServerTabListKeepsTheLocalTabs() throws Exception {
        // Removing the key covers the absent case, separate from the empty array above, and it
        // must fall back to the same local tabs.
        server.data.getJSONObject("main_tabs").remove("tab_list");
        MainActivity activity = launch(new Intent());
        assertEquals(Arrays.asList("首页", "优惠券", "我的"), tabs(activity));
    }

    @Test
    public void unknownServerTabIsLeftOutAndTheOthersKeepTheirPages() throws Exception {
        JSONArray list = server.data.getJSONObject("main_tabs").getJSONArray("tab_list");
        // An entry whose value the app has no page for is inserted at index 1. It must be dropped,
        // not shown as a blank tab, and later tabs must keep their own pages, which tab 3 still
        // showing the login page confirms.
        list.add(1, new com.alibaba.fastjson.JSONObject().fluentPut("value", "1009").fluentPut("name", "新玩法"));
        MainActivity activity = launch(new Intent());
        assertEquals(Arrays.asList("首页", "领券", "赚钱", "我的"), tabs(activity));
        openTab(3);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("登录/注册"));
    }

    @Test
    public void linkSelectsItsTabOnAColdStartAndLater() throws Exception {
        // Under Robolectric, ARouter navigation only records a start intent, which is then
        // launched as the cold start; value=1003 must select pager page 3.
        ARouter.getInstance().build(Uri.parse("lorvaria://com.lorvaria.quan/main/main/MainActivity?value=1003")).navigation();
        MainActivity activity = launch(shadowOf(app).getNextStartedActivity());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.dR);
        assertEquals(3, pager.getCurrentItem()); // after the server's tabs replaced the local ones
        ARouter.getInstance().build(Uri.parse("lorvaria://com.lorvaria.quan/main/main/MainActivity?value=1001")).navigation();
        // Delivering the second link as a new intent to the running activity covers the
        // already-started path; idle(1000) runs before the check, so a delayed switch to page 1
        // for value=1001 still counts.
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsExits() throws Exception {
        MainActivity activity = launch(new Intent());
        // The first press only shows the exit hint toast and must not finish.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 应用用的是真实时间
        Thread.sleep(1600);
        // After the 1600 ms sleep the earlier press is past the 1.5 s window, so this press is a
        // new first press; the immediate next one is inside the window and finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void debugSettingsDialogSwitchesTheServerHost() throws Exception {
        MainActivity activity = launch(new Intent());
        // 调试开关打开时"调试"按钮打开这个对话框
        new HelpClickListener(activity).onClick(null);
        // The dialog is found as the latest one shown, so no other dialog may open between the
        // click and this lookup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The stub server's base URL is saved before the toggle moves the host to the fixed test
        // host, so it can be typed back in afterwards.
        String stub = server.baseUrl();
        dialog.findViewById(AppResource.Id.serverToggleButton).performClick();
        assertEquals("http://test-server.example/", NetProperties.getInstance().getHost());
        ((EditText) dialog.findViewById(AppResource.Id.serverInput)).setText(stub.replace("http://", ""));
        dialog.findViewById(AppResource.Id.applyServerButton).performClick();
        assertEquals(stub, NetProperties.getInstance().getHost());
        assertEquals("现在是测试服务器，点击切换到正式", ((Button) dialog.findViewById(AppResource.Id.serverToggleButton)).getText().toString());
    }
}

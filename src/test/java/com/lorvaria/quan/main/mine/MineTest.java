package com.lorvaria.quan.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.base.view.IconImageView;
import com.lorvaria.quan.business.ui.PageView;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.main.MainActivity;
import com.lorvaria.quan.push.PushMessageManager;
import com.lorvaria.quan.push.PushTest;
import com.lorvaria.quan.push.data.MessageStore;

import java.lang.reflect.Field;

import org.junit.Test;

/** "我的"Tab: 未登录去登录, 已登录显示昵称, 各入口打开各自的页面 */
public class MineTest extends AppTestBase {
    private MainActivity activity;

    /**
     * Mine is tab index 3 of the main activity. Every test looks up its views on the activity
     * after this call.
     */
    private void openMine() throws Exception {
        activity = launch(new Intent());
        openTab(3);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void anUnreadMessageStoredBeforeTheStartShowsTheDot() throws Exception {
        // The message is stored before the activity starts, so the dot has to come from the tab's
        // first load. The await makes sure the store write is done before launching.
        PushMessageManager.getInstance(app).receiveMessage(PushTest.payload(2, "到账提醒", "", "", "{\"notification_type\":1}"));
        await(() -> MessageStore.getInstance(app).getAllMessages().size() == 1);
        openMine();
        PageView push = (PageView) ARouter.getInstance().build("/push/provider/PushProviderService").navigation();
        assertEquals(1, push.getUnreadCount());
        // The dot state is read by reflection from the redDotShown field. Renaming that field
        // breaks this test with NoSuchFieldException.
        Field dot = IconImageView.class.getDeclaredField("redDotShown");
        dot.setAccessible(true);
        assertTrue(dot.getBoolean(activity.findViewById(R.id.message_center_button)));
    }

    @Test
    public void loggedOutItsLoginButtonOpensTheLoginScreen() throws Exception {
        openMine();
        click(R.id.button_log_in);
        assertOpened("LoginActivity", null, null);
    }

    @Test
    public void loggedInShowsTheNameAndItsEntriesOpenTheirScreens() throws Exception {
        openMine();
        logIn("13800000001");
        // The idle gives the tab time to react to the login before its texts and the login button
        // are checked.
        idle(100);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("券友0001"));
        assertFalse(activity.findViewById(R.id.button_log_in).isShown());
        click(R.id.user_name_view);
        assertOpened("UserInfoActivity", null, null);
        // Each click is checked before the next one. The two web entries differ only in their
        // funid.
        click(R.id.line_layout_curpon);
        assertOpened("MyCollectionActivity", null, null);
        click(R.id.line_layout_snack);
        assertOpened("MyFastFoodCollectActivity", null, null);
        click(R.id.line_settings);
        assertOpened("SettingActivity", null, null);
        click(R.id.message_center_button);
        assertOpened("MessageCenterActivity", null, null);
        click(R.id.check_in_button);
        assertOpened("CommonWebViewActivity", "htmlUrl", "http://service.example/quan_main_service/common?funid=55&ispage=2");
        click(R.id.line_layout_cps_coupon);
        assertOpened("CommonWebViewActivity", "htmlUrl", "http://service.example/quan_main_service/common?funid=67&ispage=2");
    }
}

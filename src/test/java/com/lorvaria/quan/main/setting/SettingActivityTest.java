/*
 * Opens the settings activity through its ARouter path before every test, then clicks its rows by
 * id. Each test checks the effect on the push provider, the CacheManager singleton, dialogs,
 * toasts or started activities. The cache size, clearing and update checks finish later, so those
 * tests poll with await instead of asserting right after the click.
 */
package com.lorvaria.quan.main.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.business.BusinessResources;
import com.lorvaria.quan.business.ui.PageView;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.setting.cache.CacheManager;
import com.lorvaria.quan.main.update.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 设置: 推送开关, 省流量开关, 缓存大小和清除, 检查更新, 评分, 用户协议和隐私政策 */
public class SettingActivityTest extends AppTestBase {
    private SettingActivity activity;

    @Before
    public void setUp() {
        // Navigation only records the start under Robolectric; started() then takes the activity
        // from that start, so the two calls must stay in this order.
        ARouter.getInstance().build("/main/setting/SettingActivity").navigation();
        activity = started(SettingActivity.class);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void switchesTurnPushAndImageLoadingOffAndOn() {
        // Each toggle is compared with the state read before the click, so the test holds whatever
        // setting was stored. Two clicks on push must restore it, leaving the push setting as it
        // was.
        PageView push = (PageView) ARouter.getInstance().build("/push/provider/PushProviderService").navigation();
        boolean pushOn = push.isPushEnabled();
        click(AppResource.Id.setting_notify_item);
        assertEquals(!pushOn, push.isPushEnabled());
        click(AppResource.Id.setting_notify_item);
        assertEquals(pushOn, push.isPushEnabled());
        CacheManager cache = CacheManager.getInstance(activity);
        boolean flowSave = cache.isDataSavingEnabled();
        click(AppResource.Id.setting_data_item);
        assertEquals(!flowSave, cache.isDataSavingEnabled());
    }

    @Test
    public void cacheSizeShowsAndClearingIsConfirmed() throws Exception {
        // The size label appears only later, so the test waits for the empty-cache text before
        // clicking. Clearing runs only after the confirm button in the dialog is pressed.
        await(() -> texts(activity.findViewById(AppResource.Id.setting_cache_item)).contains("暂无缓存"));
        click(AppResource.Id.setting_cache_item);
        ShadowDialog.getLatestDialog().findViewById(BusinessResources.IdRes.clean_dialog_confirm).performClick();
        await(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateCheckShowsTheNewVersionOrSaysLatest() throws Exception {
        // The stub server reports version 1.1.0 in an UpdateDialog, and its confirm button opens
        // the store page for the package through a market: URI.
        click(AppResource.Id.setting_check_update);
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("1.1.0"));
        dialog.findViewById(AppResource.Id.update_confirm).performClick();
        assertEquals("market://details?id=com.lorvaria.quan",
                shadowOf(app).getNextStartedActivity().getDataString());
        // 服务器上的最新版本就是已安装的版本
        server.data.getJSONObject("latest_version").put("version", 1);
        // The same click must now end in the up-to-date toast instead of a dialog.
        click(AppResource.Id.setting_check_update);
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rateTermsAndPrivacyOpenTheirPages() {
        // Rating reuses the store URI from the update confirm, while terms and privacy open the
        // shared in-app web page with their titles passed as extras.
        click(AppResource.Id.setting_rate_app);
        assertEquals("market://details?id=com.lorvaria.quan",
                shadowOf(app).getNextStartedActivity().getDataString());
        click(AppResource.Id.setting_terms);
        assertOpened("CommonWebViewActivity", "title", "用户协议");
        click(AppResource.Id.setting_privacy);
        assertOpened("CommonWebViewActivity", "title", "隐私声明");
    }
}

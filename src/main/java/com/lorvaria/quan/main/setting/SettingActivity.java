/*
 * Builds and runs the settings screen. initViews wires each row to onClick, sets the notification
 * and data switches from the push service and CacheManager, fills in the app icon, name and
 * version, and asks CacheManager to compute the cache size. Cache results come back as
 * SettingEvent posts handled on the main thread, so registration with EventBus in onCreate and
 * unregistration in onDestroy bracket the whole lifetime. The data switch reaches onSwitchChanged,
 * which writes the inverted value to CacheManager and NetworkMonitor. Clearing the cache goes
 * through a dialog built fresh on each tap.
 */
package com.lorvaria.quan.main.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.base.util.AppInfoUtils;
import com.lorvaria.quan.base.util.IntentUtils;
import com.lorvaria.quan.base.util.SizeUtils;
import com.lorvaria.quan.base.util.ToastUtils;
import com.lorvaria.quan.business.activity.BaseLoadingActivity;
import com.lorvaria.quan.business.analytics.StatHelper;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.business.ui.PageView;
import com.lorvaria.quan.business.view.CleanCacheDialog;
import com.lorvaria.quan.business.view.SettingItemView;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.setting.cache.CacheManager;
import com.lorvaria.quan.main.setting.constants.AnalyticsConstants;
import com.lorvaria.quan.main.setting.event.SettingEvent;
import com.lorvaria.quan.main.setting.network.NetworkMonitor;
import com.lorvaria.quan.main.update.UpdateChecker;
import com.lorvaria.quan.main.view.MainActionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/setting/SettingActivity")
public class SettingActivity extends BaseLoadingActivity implements View.OnClickListener, SettingItemView.OnSwitchChangeListener {
    /**
     * dataItem is the data-saving switch row and cacheItem is the row whose subtitle shows the
     * cache size.
     */
    private SettingItemView dataItem, cacheItem;

    /**
     * Looked up through ARouter and may be null, so every use below checks it first.
     */
    private PageView pushService;
    private SettingItemView notifyItem;
    CleanCacheDialog cacheDialog;
    /**
     * Read once when the activity is constructed, so a later change to GlobalSwitch only shows
     * after the activity is recreated.
     */
    private boolean showSizeInMb = GlobalSwitch.isEnabled();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.Layout.activity_setting);
        // Registered before initViews so that any SettingEvent posted because of
        // calculateCacheSize can be delivered to this activity.
        EventBus.getDefault().register(this);
        initViews();

    }

    private void initViews() {
        ((MainActionBar) findViewById(AppResource.Id.setting_action_bar)).setLeftClickListener(new FinishClickListener(this));
        pushService = (PageView) ARouter.getInstance().build("/push/provider/PushProviderService").navigation();
        notifyItem = (SettingItemView) findViewById(AppResource.Id.setting_notify_item);
        // With no push service the switch starts unchecked.
        notifyItem.setChecked(pushService != null && pushService.isPushEnabled());
        notifyItem.setOnClickListener(this);
        dataItem = (SettingItemView) findViewById(AppResource.Id.setting_data_item);
        dataItem.setOnClickListener(this);
        // 根据配置设置开关默认状态
        dataItem.setChecked(!CacheManager.getInstance(getApplicationContext()).isDataSavingEnabled());
        dataItem.setOnSwitchChangeListener(this);
        dataItem.setOnClickListener(this);
        cacheItem = (SettingItemView) findViewById(AppResource.Id.setting_cache_item);
        cacheItem.setOnClickListener(this);
        // 开始计算缓存大小
        CacheManager.getInstance(getApplicationContext()).calculateCacheSize();
        findViewById(AppResource.Id.setting_noop_item).setOnClickListener(this);
        findViewById(AppResource.Id.setting_check_update).setOnClickListener(this);
        findViewById(AppResource.Id.setting_rate_app).setOnClickListener(this);
        initAppInfo();
        initLegalLinks();
    }

    private void initLegalLinks() {
        findViewById(AppResource.Id.setting_terms).setOnClickListener(this);
        findViewById(AppResource.Id.setting_privacy).setOnClickListener(this);
    }

    private void initAppInfo() {
        ImageView appIconView = (ImageView) findViewById(AppResource.Id.setting_app_icon);
        Drawable drawable = AppInfoUtils.getAppIcon(getApplicationContext(), getPackageName());
        if (drawable != null) appIconView.setImageDrawable(drawable);

        TextView appInfoView = (TextView) findViewById(AppResource.Id.setting_app_info);
        String appName = AppInfoUtils.getAppName(getApplicationContext(), getPackageName());
        appInfoView.setText(getString(
                AppResource.StringRes.setting_app_info_format,
                appName,
                AppInfoUtils.getAppVersion(getApplicationContext(), getPackageName())
        ));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSettingEvent(SettingEvent event) {
        // Type 2 carries a fresh cache size, type 3 starts the loading indicator and type 4 ends
        // it after a clear and carries the new size; other types are ignored.
        switch (event.getType()) {
            case 2:
                // 更新缓存大小显示
                updateCacheSize((Long) event.getData());
                break;
            case 3:
                showLoading();
                break;
            case 4:
                // 缓存清理完成
                hideLoading();
                updateCacheSize((Long) event.getData());
                ToastUtils.show(getApplicationContext(), getString(AppResource.StringRes.setting_cache_cleared));
                break;
            default:
                break;
        }
    }

    private void updateCacheSize(long cacheSize) {
        // Sizes under 10000 count as empty: 9999 shows the empty text, while 10000 shows a
        // formatted size only when showSizeInMb is set and an empty subtitle otherwise.
        if (cacheSize < 10000) {
            cacheItem.setSubtitle(getString(AppResource.StringRes.setting_cache_empty));
        } else if (showSizeInMb) {
            cacheItem.setSubtitle(SizeUtils.formatSize(cacheSize, 1));
        } else {
            cacheItem.setSubtitle("");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResource.Id.setting_notify_item) {
            // The new push state is the opposite of the current one. With no service it is always
            // true, so the row still flips and noticeOn is reported even though nothing is stored.
            boolean enablePush = pushService == null || !pushService.isPushEnabled();
            if (pushService != null) {
                pushService.setPushEnabled(enablePush);
            }
            // The row is flipped from its own state rather than read back from the service, so the
            // two can drift apart when the service is null.
            notifyItem.toggle();
            StatHelper.reportStatus(getApplicationContext(), AnalyticsConstants.CategoryNames.settingPage,
                    enablePush ? AnalyticsConstants.EventNames.noticeOn : AnalyticsConstants.EventNames.noticeOff, null);
        } else if (id == AppResource.Id.setting_data_item) {
            dataItem.toggle();

        } else if (id == AppResource.Id.setting_cache_item) {
            // A new dialog is built on every tap and replaces the previous reference, which is the
            // one onDestroy dismisses.
            showCleanDialog();
            cacheDialog.show();
            StatHelper.reportClick(getApplicationContext(), AnalyticsConstants.CategoryNames.settingPage, AnalyticsConstants.EventNames.cleanCache, null);
        } else if (id == AppResource.Id.setting_noop_item) {
            // 此项点击无操作
        } else if (id == AppResource.Id.setting_check_update) {
            // Only tells the user a check has started; the result goes to UpdateCheckCallback.
            Toast.makeText(getApplicationContext(), AppResource.StringRes.setting_checking_update, Toast.LENGTH_SHORT).show();
            UpdateChecker.getInstance(getApplicationContext())
                    .checkUpdate(new UpdateCheckCallback(this));
            StatHelper.reportClick(getApplicationContext(), AnalyticsConstants.CategoryNames.settingPage, AnalyticsConstants.EventNames.checkUpdate, null);
        } else if (id == AppResource.Id.setting_rate_app) {
            // Opens the app's own market listing, using the package name as the key.
            IntentUtils.openMarket(getApplicationContext(), getPackageName());
            StatHelper.reportClick(getApplicationContext(), AnalyticsConstants.CategoryNames.settingPage, AnalyticsConstants.EventNames.fiveStarsEvent, AnalyticsConstants.PageNames.fiveStarsPage);
        } else if (id == AppResource.Id.setting_terms) {
            IntentUtils.openUserAgreement();
            StatHelper.reportClick(getApplicationContext(), AnalyticsConstants.CategoryNames.settingPage, AnalyticsConstants.EventNames.terms, AnalyticsConstants.PageNames.termsPage);
        } else if (id == AppResource.Id.setting_privacy) {
            IntentUtils.openPrivacyPolicy();
            StatHelper.reportClick(getApplicationContext(), AnalyticsConstants.CategoryNames.settingPage, AnalyticsConstants.EventNames.privacy, AnalyticsConstants.PageNames.privacyPage);
        }
    }


    private void showCleanDialog() {
        cacheDialog = new CleanCacheDialog(this);
        cacheDialog.setTitleText(getString(AppResource.StringRes.clean_cache_dialog_title));
        cacheDialog.setMessageText(getString(AppResource.StringRes.clean_cache_dialog_message));
        cacheDialog.setCancelText(getString(AppResource.StringRes.dialog_left_button_text));
        cacheDialog.setConfirmText(getString(AppResource.StringRes.dialog_right_button_text));
        cacheDialog.setDialogListener(new CleanCacheCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so the bus keeps no reference to a destroyed activity and posts no more UI
        // updates to it.
        EventBus.getDefault().unregister(this);
        // A dialog still showing at destroy time is dismissed here so it does not outlive its
        // window.
        if (cacheDialog != null && cacheDialog.isShowing()) {
            cacheDialog.dismiss();
        }
        // The reference is dropped so a later onDestroy path sees no dialog.
        cacheDialog = null;

    }

    @Override
    public void onSwitchChanged(SettingItemView itemView, boolean isChecked) {
        // Only dataItem registers this listener, but the check keeps other rows from changing data
        // settings.
        if (itemView == dataItem) {
            // Checked maps to data saving off and offline mode off. Unchecked turns both on,
            // matching the inverted value set in initViews.
            CacheManager.getInstance(getApplicationContext()).setDataSavingEnabled(!isChecked);
            NetworkMonitor.getInstance(getApplicationContext()).setOfflineMode(!isChecked);
            StatHelper.reportStatus(getApplicationContext(), AnalyticsConstants.CategoryNames.settingPage, isChecked ? AnalyticsConstants.EventNames.dataOn : AnalyticsConstants.EventNames.dataOff, null);
        }
    }
}

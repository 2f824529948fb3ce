/*
 * The main screen. It stacks a splash overlay, an optional upgrade guide and a TabLayout bound to
 * a ViewPager. onCreate first builds three local tabs on MainPagerAdapter and then asks
 * TabDataManager for a remote tab list. A successful TabEvent arrives on the main thread, and the
 * pager is then rebuilt on MainStatePagerAdapter. At that point remoteTabsLoaded switches which
 * adapter trackTabSelected and selectInitialTab read. selectInitialTab picks the page whose tab
 * value equals pendingTabValue; it runs after creation, on a new intent and after the remote load.
 * TabPageChangeListener keeps currentTab in step. Tab icon bitmaps are shared through two maps
 * keyed by tab value, filled by image listeners and read when tabs are redrawn.
 */
package com.lorvaria.quan.main.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.business.activity.BaseLoadingActivity;
import com.lorvaria.quan.business.analytics.StatHelper;
import com.lorvaria.quan.business.fragment.BaseFragment;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.business.ui.PageView;
import com.lorvaria.quan.business.version.VersionManager;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.coupon.CouponTabFragment;
import com.lorvaria.quan.main.guide.GuideContainer;
import com.lorvaria.quan.main.home.HomeFragment;
import com.lorvaria.quan.main.launch.LaunchContainer;
import com.lorvaria.quan.main.launch.constants.LaunchKeys;
import com.lorvaria.quan.main.main.data.MainTabBean;
import com.lorvaria.quan.main.main.event.TabEvent;
import com.lorvaria.quan.main.main.tab.TabDataManager;
import com.lorvaria.quan.main.mine.MineFragment;
import com.lorvaria.quan.main.web.WebFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/main/MainActivity")
public class MainActivity extends BaseLoadingActivity {

    /**
     * Window for the second back press that exits, in milliseconds.
     */
    private static final int EXIT_INTERVAL_MS = 1500;

    GuideContainer guideContainer;
    LaunchContainer launchContainer;
    ViewPager viewPager;
    ArrayList<BaseFragment> tabFragments;
    /**
     * Unselected-state bitmaps keyed by MainTabBean value; refreshTabIcons reads them.
     */
    HashMap<String, Bitmap> normalTabIcons;
    /**
     * Selected-state bitmaps keyed by MainTabBean value. TabIconCacheListener fills them and
     * updateSelectedIcon reads them.
     */
    HashMap<String, Bitmap> selectedTabIcons;

    /**
     * Index of the page the pager last settled on. TabPageChangeListener updates it when scrolling
     * goes idle.
     */
    int currentTab = 0;

    @Autowired
    protected int selectTab = currentTab;

    private boolean guideDismissed = false;

    private long lastBackPressTime;

    /**
     * Compared with each page fragment's KEY_TAB_VALUE argument to choose which page to open.
     */
    @Autowired(name = "value")
    protected String pendingTabValue;

    private DisplayImageOptions tabImageOptions;

    private MainPagerAdapter localPagerAdapter;

    private MainStatePagerAdapter remotePagerAdapter;

    private TabLayout tabLayout;

    /**
     * False while the local adapter drives the pager. Once it is true, lookups by position use
     * remotePagerAdapter.
     */
    private boolean remoteTabsLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initServices();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ak);

        // Registration comes before loadRemoteTabs, so this subscriber is in place for the
        // TabEvent the load produces. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Order matters. initViews finds viewPager and tabLayout, initTabs returns early without
        // viewPager, and initTabViews uses localPagerAdapter without a null check.
        initViews();
        initTabs();
        initTabViews();
        loadRemoteTabs();
        selectInitialTab();
        initHelpButton();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-applies pendingTabValue, then gives each tab fragment the new intent.
        selectInitialTab();

        if (tabFragments != null) {
            final int count = tabFragments.size();
            for (int i = 0; i < count; i++) {
                BaseFragment fragment = tabFragments.get(i);
                fragment.handleIntent(intent);
            }
        }
    }

    private void initServices() {
        VersionManager.getInstance(getApplicationContext()).init();
        initPush();
    }

    private void initPush() {
        // The routed provider is cast to PageView and used immediately.
        PageView pushService = (PageView) ARouter.getInstance().build("/push/provider/PushProviderService")
                .navigation();
        pushService.initPush();
        pushService.reloadMessages();
    }

    private void initViews() {
        initLaunch();

        viewPager = findViewById(R.id.dR);
        tabLayout = findViewById(R.id.ep);
    }

    void showGuide() {
        // The guide is shown only when VersionManager reports that an upgrade is needed.
        boolean needsGuide = VersionManager.getInstance(getApplicationContext()).needsUpgrade();
        if (needsGuide) {
            ViewStub guideView = findViewById(R.id.cE);
            // Inflating the ViewStub replaces it in the hierarchy with the GuideContainer layout.
            guideContainer = (GuideContainer) guideView.inflate();
            guideContainer.setActionListener(new GuideClickListener(this));

            StatHelper.reportPreview(getApplicationContext(), LaunchKeys.BeginKeys.BEGIN_STEP, LaunchKeys.StepKeys.FIRST_STEP, null);
        }
    }

    void hideGuide() {
        if (guideContainer != null) {
            // The flag is set when the 1200 ms fade starts, so onBackPressed stops ignoring
            // presses during the fade.
            guideDismissed = true;
            AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
            fadeOutAnimation.setDuration(1200);
            fadeOutAnimation.setAnimationListener(new GuideFadeListener(this));
            guideContainer.startAnimation(fadeOutAnimation);
        }
    }

    private void initLaunch() {
        launchContainer = findViewById(R.id.di);
        // LaunchContainer.hide() calls this listener instead of setting itself GONE.
        launchContainer.setEndListener(new LaunchFadeListener(this));

        StatHelper.reportPreview(getApplicationContext(), LaunchKeys.BeginKeys.BEGIN_STEP, LaunchKeys.BeginKeys.BEGIN_STEP, null);
    }

    void hideLaunch() {
        if (launchContainer != null) {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(500);
            animation.setAnimationListener(new LaunchHideListener(this));
            launchContainer.startAnimation(animation);
        }
    }

    private void initTabs() {
        // Pages are built in the order home, coupon, mine. Each fragment carries its tab value
        // under KEY_TAB_VALUE, which later lookups match.
        if (viewPager == null) {
            return;
        }

        tabFragments = new ArrayList<>();
        Bundle bundle;
        BaseFragment fragment = new HomeFragment();
        bundle = new Bundle();
        bundle.putString(MainKeys.TabValueKeys.KEY_TAB_VALUE, MainKeys.TabValues.TAB_HOME_VALUE);
        fragment.setArguments(bundle);
        // Only the first page is marked shown, because currentTab starts at 0.
        // TabPageChangeListener moves the mark on later page changes.
        fragment.markShown();
        tabFragments.add(fragment);

        fragment = new CouponTabFragment();
        bundle = new Bundle();
        bundle.putString(MainKeys.TabValueKeys.KEY_TAB_VALUE, MainKeys.TabValues.TAB_COUPON_VALUE);
        fragment.setArguments(bundle);
        tabFragments.add(fragment);

        fragment = new MineFragment();
        bundle = new Bundle();
        bundle.putString(MainKeys.TabValueKeys.KEY_TAB_VALUE, MainKeys.TabValues.TAB_MINE_VALUE);
        fragment.setArguments(bundle);
        tabFragments.add(fragment);

        localPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        localPagerAdapter.setItems(tabFragments);

        viewPager.setAdapter(localPagerAdapter);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        // A limit equal to the page count keeps every tab fragment alive instead of destroying
        // pages off screen.
        viewPager.setOffscreenPageLimit(tabFragments.size());

        // Creates one tab per adapter page, which initTabViews then gives a custom view.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initTabViews() {
        for (int i = 0; i < localPagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.be);
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    applyDefaultTab(i, tabView.findViewById(R.id.gq),
                            tabView.findViewById(R.id.gs));
                }
            }
        }
    }

    private void applyDefaultTab(int position, ImageView icon, TextView label) {
        if (icon == null || label == null) {
            return;
        }

        // The position is matched against MainKeys index constants. A position that matches none
        // keeps the layout's default icon and text.
        if (position == MainKeys.TabIndexes.INDEX_HOME) {
            icon.setImageResource(R.drawable.dl);
            label.setText(getString(R.string.bb));
        } else if (position == MainKeys.TabIndexes.INDEX_COUPON) {
            icon.setImageResource(R.drawable.cD);
            label.setText(getString(R.string.aZ));
        } else if (position == MainKeys.TabIndexes.INDEX_MONEY) {
            icon.setImageResource(R.drawable.dy);
            label.setText(getString(R.string.bc));
        }
    }

    private void loadRemoteTabs() {
        TabDataManager.getInstance(getApplicationContext()).loadTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMainEvent(TabEvent event) {
        // Events that arrive after the activity is destroyed are ignored.
        if (event == null || destroyed) {
            return;
        }

        switch (event.getType()) {
            // remote tab configuration loaded
            case TabEvent.TYPE_SUCCESS:
                handleTabEvent(event);
                break;
        }
    }

    private void handleTabEvent(TabEvent event) {
        if (event == null) {
            return;
        }
        Object object = event.getData();
        // Only a non-empty ArrayList payload is accepted. Its elements are then cast unchecked to
        // MainTabBean, so a wrong element type fails only when used.
        if (object == null || !(object instanceof ArrayList) || ((ArrayList) object).isEmpty()) {
            return;
        }

        ArrayList<MainTabBean> tabs = (ArrayList<MainTabBean>) object;
        applyRemoteTabs(tabs);
        // The flag is set before selectInitialTab so that the search runs over the remote adapter.
        remoteTabsLoaded = true;
        selectInitialTab();

        if (localPagerAdapter != null) {
            // The local adapter is dropped after the swap, so from now on trackTabSelected only
            // takes the remote branch.
            localPagerAdapter.clearItems();
            localPagerAdapter = null;
        }
    }

    private void applyRemoteTabs(ArrayList<MainTabBean> tabs) {
        if (tabs == null || tabs.isEmpty()) {
            return;
        }

        // Old tabs and pages are cleared. setAdapter on the pager then lets the linked TabLayout
        // rebuild one tab per remote page, which bindRemoteTabs relies on.
        tabLayout.removeAllTabs();
        viewPager.removeAllViews();

        buildRemoteTabs(tabs);
        // The options must exist before bindRemoteTabs, because applyTab passes them to
        // ImageLoader.
        initTabImageOptions();
        bindRemoteTabs(tabs);
    }

    private void buildRemoteTabs(ArrayList<MainTabBean> tabs) {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // Unknown tabs are dropped, and the caller's list is changed in place so it stays aligned
        // with the fragments. For example, values [home, X, mine] remove X at i=1, step i back to
        // 0, and the loop continues at index 1 with mine. Both lists end with two entries. Every
        // bean must have a non-null value, since equals is called on it.
        for (int i = 0; i < tabs.size(); i++) {
            BaseFragment fragment = null;
            MainTabBean bean = tabs.get(i);
            if (bean.getValue().equals(MainKeys.TabValues.TAB_HOME_VALUE)) {
                fragment = new HomeFragment();
            } else if (bean.getValue().equals(MainKeys.TabValues.TAB_COUPON_VALUE)) {
                fragment = new CouponTabFragment();
            } else if (bean.getValue().equals(MainKeys.TabValues.TAB_MONEY_VALUE)) {
                fragment = new WebFragment();
            } else if (bean.getValue().equals(MainKeys.TabValues.TAB_MINE_VALUE)) {
                fragment = new MineFragment();
            }

            if (fragment != null) {
                Bundle bundle = new Bundle();
                bundle.putString(MainKeys.TabValueKeys.KEY_TAB_VALUE, bean.getValue());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else {
                // 不认识的Tab没有页面, 去掉它的数据, 其后的Tab才与各自的页面对应
                tabs.remove(i--);
            }
        }
        tabFragments = fragments;

        remotePagerAdapter = new MainStatePagerAdapter(getSupportFragmentManager());
        remotePagerAdapter.setItems(tabFragments);

        viewPager.setAdapter(remotePagerAdapter);
        // The page count is refreshed right after the swap, before the offscreen limit is set.
        remotePagerAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(tabFragments.size());
    }

    private void bindRemoteTabs(ArrayList<MainTabBean> tabs) {
        // The beans are indexed by page position, which is valid only because buildRemoteTabs
        // pruned the list to match the fragments.
        for (int i = 0; i < remotePagerAdapter.getCount(); i++) {
            MainTabBean bean = tabs.get(i);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // The bean is kept on the tab so refreshTabIcons and updateSelectedIcon can find
                // the icons by its value.
                tab.setTag(bean);
                tab.setCustomView(R.layout.be);
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    ImageView icon = tabView.findViewById(R.id.gq);
                    TextView label = tabView.findViewById(R.id.gs);
                    applyTab(i, bean, icon, label);
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
    }

    /**
     * Resets every tab to its unselected bitmap. A value missing from the map yields null and
     * clears that tab's image.
     */
    final void refreshTabIcons() {
        if (tabLayout != null) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        MainTabBean tabBean = (MainTabBean) tab.getTag();
                        ImageView imageView = tabView.findViewById(R.id.gq);
                        if (tabBean != null && imageView != null && normalTabIcons != null) {
                            imageView.setImageBitmap(normalTabIcons.get(tabBean.getValue()));
                        }
                    }
                }
            }
        }
    }

    /**
     * The tab must be non-null, since its tag is read before any check.
     */
    void updateSelectedIcon(TabLayout.Tab tab) {
        MainTabBean tabBean = (MainTabBean) tab.getTag();
        if (selectedTabIcons != null && tabBean != null) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                ImageView imageView = tabView.findViewById(R.id.gq);
                if (imageView != null) {
                    imageView.setImageBitmap(selectedTabIcons.get(tabBean.getValue()));
                }
            }
        }
    }

    private void applyTab(int position, MainTabBean data, ImageView icon, TextView label) {
        if (data == null || icon == null || label == null) {
            return;
        }

        // The home position shows getBg_icon, and TabIconCacheListener stores that bitmap as its
        // selected icon while getIcon is only loaded. Other positions show getIcon and load
        // getBg_icon in the background.
        if (position == MainKeys.TabIndexes.INDEX_HOME) {

            ImageLoader.getInstance().displayImage(data.getBg_icon(), icon, tabImageOptions, new TabIconCacheListener(this, data));

            ImageLoader.getInstance().loadImage(data.getIcon(), tabImageOptions, new TabIconLoadListener(this, data));
        }

        if (position != MainKeys.TabIndexes.INDEX_HOME) {
            ImageLoader.getInstance().displayImage(data.getIcon(), icon, tabImageOptions, new TabBitmapLoadListener(this, data));
            ImageLoader.getInstance().loadImage(data.getBg_icon(), tabImageOptions, new TabBgCacheListener(this, data));
        }

        label.setText(data.getName());
    }

    private void initTabImageOptions() {
        if (tabImageOptions == null) {
            // One placeholder serves for loading, failure and an empty URI. The options are built
            // once and cache in memory and on disk.
            tabImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.cI).showImageOnFail(R.drawable.cI)
                    .showImageForEmptyUri(R.drawable.cI).cacheInMemory(true).cacheOnDisk(true).build();
        }
    }

    final void trackTabSelected(int position) {
        String tabValue = null;
        // The adapter is chosen by remoteTabsLoaded, and positions at or beyond its count report
        // nothing. Tab values outside the four known ones also send no click event.
        if (!remoteTabsLoaded) {
            if (localPagerAdapter != null && position < localPagerAdapter.getCount()) {
                Bundle args = localPagerAdapter.getItem(position).getArguments();
                tabValue = args.getString(MainKeys.TabValueKeys.KEY_TAB_VALUE);
            }
        } else {
            if (remotePagerAdapter != null && position < remotePagerAdapter.getCount()) {
                Bundle args = remotePagerAdapter.getItem(position).getArguments();
                tabValue = args.getString(MainKeys.TabValueKeys.KEY_TAB_VALUE);
            }
        }
        if (!TextUtils.isEmpty(tabValue)) {
            if (tabValue.equals(MainKeys.TabValues.TAB_HOME_VALUE)) {
                StatHelper.reportClick(getApplicationContext(), TrackingNames.CategoryNames.HOME_CATEGORY, TrackingNames.TabNames.HOME_TAB, TrackingNames.PageNames.HOME_PAGE);
            } else if (tabValue.equals(MainKeys.TabValues.TAB_COUPON_VALUE)) {
                StatHelper.reportClick(getApplicationContext(), TrackingNames.CategoryNames.HOME_CATEGORY, TrackingNames.TabNames.COUPON_TAB, TrackingNames.PageNames.COUPON_PAGE);
            } else if (tabValue.equals(MainKeys.TabValues.TAB_MONEY_VALUE)) {
                StatHelper.reportClick(getApplicationContext(), TrackingNames.CategoryNames.HOME_CATEGORY, TrackingNames.TabNames.MONEY_TAB, TrackingNames.PageNames.MONEY_PAGE);
            } else if (tabValue.equals(MainKeys.TabValues.TAB_MINE_VALUE)) {
                StatHelper.reportClick(getApplicationContext(), TrackingNames.CategoryNames.HOME_CATEGORY, TrackingNames.TabNames.MINE_TAB, TrackingNames.PageNames.MINE_PAGE);
            }
        }
    }

    final BaseFragment getCurrentTab() {
        return getTab(currentTab);
    }

    final BaseFragment getTab(int position) {
        // The position must be within tabFragments, or get throws IndexOutOfBoundsException.
        return tabFragments == null ? null : tabFragments.get(position);
    }

    /**
     * Scrolls smoothly to the first page whose tab value equals pendingTabValue. For example,
     * remote pages [home, coupon, mine] with a pendingTabValue equal to the coupon value give
     * setCurrentItem(1, true). No match or a null pendingTabValue leaves the page unchanged.
     */
    private void selectInitialTab() {
        if (viewPager == null) {
            return;
        }

        if (!remoteTabsLoaded) {
            if (localPagerAdapter == null) {
                return;
            }

            for (int i = 0; i < localPagerAdapter.getCount(); i++) {
                BaseFragment baseFragment = localPagerAdapter.getItem(i);
                String value = baseFragment.getArguments().getString(MainKeys.TabValueKeys.KEY_TAB_VALUE);
                if (value == null || pendingTabValue == null) {
                    continue;
                }
                if (value.equals(pendingTabValue)) {
                    viewPager.setCurrentItem(i, true);
                    return;
                }
            }
        } else {
            if (remotePagerAdapter == null) {
                return;
            }

            for (int i = 0; i < remotePagerAdapter.getCount(); i++) {
                BaseFragment baseFragment = remotePagerAdapter.getItem(i);
                String value = baseFragment.getArguments().getString(MainKeys.TabValueKeys.KEY_TAB_VALUE);
                if (value == null || pendingTabValue == null) {
                    continue;
                }
                if (value.equals(pendingTabValue)) {
                    viewPager.setCurrentItem(i, true);
                    return;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        BaseFragment currentTab = getCurrentTab();
        // Back is swallowed while the current page is a WebFragment that reports needsLazyLoad.
        if (currentTab instanceof WebFragment
                && currentTab.needsLazyLoad()) {
            return;
        }

        // Back is ignored while the guide is showing and its fade has not begun.
        if (guideContainer != null && !guideDismissed) {
            return;
        }

        // The first press records the time and shows a toast; a second press within 1500 ms exits.
        // For example, presses at 10000 and 11200 ms exit. A second press at 11600 ms is 1600 ms
        // later, so it shows the toast again and restarts the window.
        if (lastBackPressTime == 0
                || (System.currentTimeMillis() - lastBackPressTime) > EXIT_INTERVAL_MS) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(MainActivity.this, R.string.ay, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering keeps TabEvents from reaching this finished activity.
        EventBus.getDefault().unregister(this);

        if (localPagerAdapter != null) {
            localPagerAdapter.clearItems();
            localPagerAdapter = null;
        }

        if (remotePagerAdapter != null) {
            remotePagerAdapter.clearItems();
            remotePagerAdapter = null;
        }

        tabLayout = null;

        tabFragments = null;
        viewPager = null;
        normalTabIcons = null;
        selectedTabIcons = null;
        tabImageOptions = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseFragment currentTab = getCurrentTab();
        // Only a WebFragment on the current page receives activity results.
        if (currentTab instanceof WebFragment) {
            currentTab.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private void initHelpButton() {
        // The help button appears only when GlobalSwitch is enabled; otherwise it keeps its layout
        // visibility.
        if (!GlobalSwitch.isEnabled()) {
            return;
        }
        View help = findViewById(R.id.gB);
        help.setVisibility(View.VISIBLE);
        help.setOnClickListener(new HelpClickListener(this));
    }

}

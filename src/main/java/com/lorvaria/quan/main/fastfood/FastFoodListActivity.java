/*
 * Shows one businessman's coupons as tabs over a ViewPager, plus an overlay pager of big coupons
 * and a bottom collect bar. onCreate finds the views, attaches an empty tab adapter, asks
 * CouponModel for the coupons of businessmanId, and then sets up the overlay and the bottom bar.
 * CouponEvents drive the loading, error and content views and build one fragment per tab, while a
 * SHOW_COUPON_PAGER event opens the overlay at a given page. Collect-success NetResultEvents may
 * hide the bottom bar, depending on a flag in FastFoodCollectStore, whose instance is cleared on
 * destroy.
 */
package com.lorvaria.quan.main.fastfood;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.quan.business.activity.BaseLoadingActivity;
import com.lorvaria.quan.business.fragment.BaseFragment;
import com.lorvaria.quan.business.view.CommonErrorView;
import com.lorvaria.quan.business.view.CommonPageLoading;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.coupon.adapter.CouponPagerAdapter;
import com.lorvaria.quan.main.coupon.data.CouponTabBean;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.lorvaria.quan.main.coupon.loader.CouponModel;
import com.lorvaria.quan.main.coupondetail.NetResultEvent;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponBean;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponPagerAdapter;
import com.lorvaria.quan.main.fastfood.model.ScalePageTransformer;
import com.lorvaria.quan.main.view.MainActionBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/fastfood/FastFoodListActivity")
public class FastFoodListActivity extends BaseLoadingActivity {


    /**
     * Filled from the "businessmanid" extra and 0 when it is absent. Passed to CouponModel and
     * into the arguments of every tab fragment.
     */
    @Autowired(name = "businessmanid")
    public int businessmanId;

    /**
     * Used as the action bar title; it may be null.
     */
    @Autowired
    public String businessmanName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.Layout.activity_fast_food_list);
        // Registered before initCouponManager starts the load, so the load's events are received.
        EventBus.getDefault().register(this);

        // initViews must run before initTabPager, which uses the ViewPager and TabLayout found
        // there.
        initViews();
        initTabPager();
        initCouponManager();
        initRecommendPanel();
        initBottomButtons();
    }


    CouponModel couponManager;

    private void initCouponManager() {
        couponManager = CouponModel.getInstance(getApplicationContext());
        couponManager.loadBusinessmanCoupons(businessmanId);
    }

    private MainActionBar actionBar;

    private void initViews() {
        actionBar = (MainActionBar)findViewById(AppResource.Id.action_bar);
        actionBar.setTitle(businessmanName);
        actionBar.setLeftClickListener(new FastFoodListCloseClickListener(this));
        loadingView = (CommonPageLoading)findViewById(AppResource.Id.list_loading);
        errorView = (CommonErrorView)findViewById(AppResource.Id.error_view);
        couponContainer = findViewById(AppResource.Id.tab_container);
        tabLayout = (TabLayout)findViewById(AppResource.Id.tab_layout);
        viewPager = (ViewPager)findViewById(AppResource.Id.view_pager);
        errorView.setActionClickListener(new FastFoodListRetryClickListener(this));
    }

    private CommonPageLoading loadingView;

    private CouponPagerAdapter pagerAdapter;

    private ViewPager viewPager;

    /**
     * Starts with an empty fragment list and links the tabs to the pager; the tabs themselves come
     * from refreshTabs filling the adapter.
     */
    private void initTabPager() {
        fragments = new ArrayList<>();
        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private TabLayout tabLayout;

    private View couponContainer;

    private CommonErrorView errorView;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCouponEvent(CouponEvent event) {

        if (event == null)
            return;
        switch (event.getType()) {
            // tab loading failed
            case CouponEvent.TAG_BUSINESSMAN_ERROR:
                hidePageLoading();
                hideContent();
                showError();
                break;
            // coupons for the big coupon panel loaded
            case CouponEvent.SHOW_COUPON_PAGER:

                // Opens the overlay only when the data is an ArrayList. Its items are used as
                // FastFoodCouponBean, and getExtraInt gives the page to open.
                if (event.getData() != null) {
                    if (event.getData() instanceof ArrayList) {
                        showCoupons(event.getExtraInt(), ((ArrayList<FastFoodCouponBean>)event.getData()));
                    }
                }

                break;
            // tabs loaded
            case CouponEvent.TAG_BUSINESSMAN_LOADED:
                hidePageLoading();
                showContent();
                refreshTabs(event);
                break;
            // tab loading started
            case CouponEvent.TAG_BUSINESSMAN_LOADING:
                // A new load hides an earlier error view, so a retry shows the spinner instead.
                showPageLoading();
                hideError();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCouponDetailEvent(NetResultEvent event) {
        if (event == null)
            return;

        switch (event.getType()) {

            // Both collect-success types hide the bottom bar only while the store's tip flag is
            // set. hideBottomBar clears that flag, so a later success leaves the bar alone until
            // the flag is set again.
            case NetResultEvent.TYPE_FAST_FOOD_COLLECT_SUCCESS:
                if (FastFoodCollectStore.getInstance(getApplicationContext()).isTipShown()) {
                    hideBottomBar();
                }
                break;
            case NetResultEvent.TYPE_TAG_COLLECT_SUCCESS:
                if (FastFoodCollectStore.getInstance(getApplicationContext()).isTipShown()) {
                    hideBottomBar();
                }
                break;
        }

    }

    /**
     * Tab fragments, kept in the same order as the tab beans. setupTabs appends to this list, and
     * refreshTabs hands it to the pager adapter.
     */
    private ArrayList<BaseFragment> fragments;

    private void refreshTabs(CouponEvent event) {

        if (event != null) {
            ArrayList<CouponTabBean> beans = null;
            // Data that is null or not an ArrayList leaves beans null. setupTabs then adds
            // nothing, and the adapter gets a null tab list.
            Object data = event.getData();
            if (data != null) {
                if (data instanceof ArrayList) {
                    beans = (ArrayList<CouponTabBean>)data;
                }
            }

            setupTabs(beans);
            // The offscreen limit equals the fragment count, so every tab page stays alive once
            // created; with 4 tabs the limit is 4.
            viewPager.setOffscreenPageLimit(fragments.size());
            pagerAdapter.setFragments(fragments);
            pagerAdapter.setTabs(beans);
            pagerAdapter.notifyDataSetChanged();
        }

    }

    private void setupTabs(ArrayList<CouponTabBean> couponTabBeans) {

        if (couponTabBeans != null && !couponTabBeans.isEmpty()) {
            if (fragments == null)
                fragments = new ArrayList<>();

            for (int i = 0; i < couponTabBeans.size(); i++) {

                BaseFragment fragment;

                // The tab's action string picks the fragment: if it contains "tagid" the tab gets
                // a FastFoodListFragment, otherwise a FastFoodCollectFragment. With two beans, the
                // first action containing it and the second not, the fragments become [list
                // fragment, collect fragment].
                if (couponTabBeans.get(i).getAction().contains("tagid"))
                    fragment = new FastFoodListFragment();
                else
                    fragment = new FastFoodCollectFragment();
                // Each fragment gets the tab id, the raw action and the businessman id under these
                // keys.
                Bundle bundle = new Bundle();
                bundle.putInt("key_tag_id", couponTabBeans.get(i).getTagid());
                bundle.putString("key_tag_action", couponTabBeans.get(i).getAction());
                bundle.putInt("key_businessman_id", businessmanId);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
    }

    private void showError() {

        if (errorView != null && errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideError() {

        if (errorView != null && errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The tab container and the pager are toggled together, here and in hideContent.
     */
    private void showContent() {

        if (couponContainer != null && couponContainer.getVisibility() != View.VISIBLE) {
            couponContainer.setVisibility(View.VISIBLE);
        }

        if (viewPager != null && viewPager.getVisibility() != View.VISIBLE) {
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    private void hideContent() {

        if (couponContainer != null && couponContainer.getVisibility() != View.GONE) {
            couponContainer.setVisibility(View.GONE);
        }

        if (viewPager != null && viewPager.getVisibility() != View.GONE) {
            viewPager.setVisibility(View.GONE);
        }
    }

    private View recommendView;

    private ViewPager couponPager;

    FastFoodCouponPagerAdapter fastFoodAdapter;

    TextView countText;

    private View closeView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FastFoodCollectStore.getInstance(getApplicationContext()).clearInstance();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up the big-coupon overlay: the panel, its pager with a scaling page transformer, the
     * page indicator text and the close view. The pager adapter is created once, with the
     * application context, and reused by each showCoupons call.
     */
    private void initRecommendPanel() {

        recommendView = findViewById(AppResource.Id.big_coupon_panel);
        recommendView.setOnClickListener(new FastFoodListNoOpClickListener(this));
        couponPager = (ViewPager)findViewById(AppResource.Id.big_coupon_pager);
        placeholderView = findViewById(AppResource.Id.big_coupon_layout);
        imageView = (ImageView)findViewById(AppResource.Id.big_coupon_image);
        couponPager.setPageTransformer(true, new ScalePageTransformer());

        if (fastFoodAdapter == null)
            fastFoodAdapter = new FastFoodCouponPagerAdapter(getApplicationContext());
        couponPager.setAdapter(fastFoodAdapter);
        countText = (TextView)findViewById(AppResource.Id.page_indicator);
        closeView = findViewById(AppResource.Id.big_coupon_close);
        closeView.setOnClickListener(new FastFoodListPanelCloseClickListener(this));

    }

    private void showCoupons(int positionSelect, ArrayList<FastFoodCouponBean> list) {

        if (list != null) {
            couponPager.setAdapter(fastFoodAdapter);
            // Listeners are cleared before one new FastFoodListPageChangeListener is added, so
            // opening the overlay several times does not stack listeners.
            couponPager.clearOnPageChangeListeners();
            couponPager.setOffscreenPageLimit(3);
            fastFoodAdapter.setCoupons(list);
            fastFoodAdapter.refreshNeighbors(positionSelect);
            // The adapter is set again after setCoupons and refreshNeighbors, so the pager
            // rebuilds its pages from the new list before it jumps to the position.
            couponPager.setAdapter(fastFoodAdapter);
            couponPager.setCurrentItem(positionSelect);
            // Added after setCurrentItem, so the jump to the start page is not reported to it; the
            // indicator below is set directly instead.
            couponPager.addOnPageChangeListener(new FastFoodListPageChangeListener(this));
            recommendView.setVisibility(View.VISIBLE);
            // Shows the one-based position over the adapter's count: positionSelect 2 with 5
            // coupons gives "3 / 5".
            countText.setText((positionSelect + 1) + " / " + fastFoodAdapter.getCount());
        }

    }

    public void hideRecommendPanel() {
        recommendView.setVisibility(View.GONE);
    }


    private View bottomBar;

    private View actionButton;

    private void initBottomButtons() {

        bottomBar = findViewById(AppResource.Id.bottom_bar);
        bottomBar.setOnClickListener(new FastFoodListShowBottomBarClickListener(this));
        actionButton = findViewById(AppResource.Id.collect_button);
        actionButton.setOnClickListener(new FastFoodListCollectClickListener(this));
    }

    /**
     * Hides the bar and clears the store's tip flag, which handleCouponDetailEvent checks before
     * hiding the bar.
     */
    private void hideBottomBar() {
        ViewUtils.hide(bottomBar);
        FastFoodCollectStore.getInstance(getApplicationContext()).setTipShown(false);
    }

    final void showBottomBar() {
        ViewUtils.show(bottomBar);
    }

    private ImageView imageView;

    private View placeholderView;

    @Override
    public void onBackPressed() {
        // When the overlay is visible, Back closes it; otherwise Back leaves the activity.
        if (recommendView != null && recommendView.getVisibility() == View.VISIBLE) {
            hideRecommendPanel();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * These helpers do nothing for a null view or one already in the wanted state.
     */
    private void showPageLoading() {
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hidePageLoading() {
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }
}

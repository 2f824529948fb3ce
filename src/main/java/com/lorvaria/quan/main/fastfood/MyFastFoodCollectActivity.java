/*
 * Shows every collected fast-food coupon as sections in a swipe-to-refresh list, with a ViewPager
 * overlay for browsing one list of coupons page by page. With a network connection it loads
 * through the shared CouponModel using a null path, and results arrive as CouponEvent posts on the
 * main thread. Without a connection it shows the copy cached by FastFoodCollectStore. The
 * firstLoad flag decides whether a loaded event replaces the list data or only resets the loading
 * views. Section taps open the pager through openCouponPage. While the pager is visible, back
 * closes it before it can leave the screen.
 */
package com.lorvaria.quan.main.fastfood;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorvaria.quan.base.util.NetworkUtils;
import com.lorvaria.quan.business.activity.BaseLoadingActivity;
import com.lorvaria.quan.business.view.CommonErrorView;
import com.lorvaria.quan.business.view.CommonNoDataView;
import com.lorvaria.quan.business.view.CommonPageLoading;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.lorvaria.quan.main.coupon.loader.CouponModel;
import com.lorvaria.quan.main.coupondetail.NetResultEvent;
import com.lorvaria.quan.main.fastfood.model.FastFoodCollectTagCouponBean;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponBean;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponPagerAdapter;
import com.lorvaria.quan.main.fastfood.model.FastFoodSectionAdapter;
import com.lorvaria.quan.main.fastfood.model.ScalePageTransformer;
import com.lorvaria.quan.main.view.MainActionBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter opens this screen by this path string.
 */
@Route(path = "/main/fastfood/MyFastFoodCollectActivity")
public class MyFastFoodCollectActivity extends BaseLoadingActivity {
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private FastFoodSectionAdapter adapter;
    CouponModel couponManager;
    private FastFoodCollectTagCouponBean tagCouponBean;
    private View tipView;
    private ViewPager viewPager;
    FastFoodCouponPagerAdapter pagerAdapter;
    TextView pageIndicator;
    private View hideButton;
    private View bottomBar;
    private ImageView arrowImage;
    private MainActionBar actionBar;
    private CommonErrorView errorView;
    private CommonNoDataView noDataView;
    private CommonPageLoading loadingView;
    private boolean loading = false;
    private boolean pendingRefresh = false;
    /**
     * True until the first result or error arrives; it is set again only by CLEAR_INVALID_DONE,
     * and it gates whether a loaded event's data reaches the list.
     */
    boolean firstLoad = true;
    /**
     * Set by collaborators in this package; a TYPE_FAST_FOOD_COLLECT_SUCCESS event redraws the
     * list only while it is true and then clears it.
     */
    boolean needsRefresh = false;

    // Entry point for opening the coupon pager from outside this class.
    static void openCouponPage(MyFastFoodCollectActivity activity, int position, ArrayList<FastFoodCouponBean> coupons) {
        activity.showCouponPage(position, coupons);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_fast_food_collect);
        // Registering before loadData means events posted as soon as the request starts are not
        // missed.
        EventBus.getDefault().register(this);

        initViews();
        // initViews must run first because the offline branch of loadData writes into the adapter;
        // initPager only needs the layout.
        loadData();
        initPager();
    }

    private void loadData() {
        couponManager = CouponModel.getInstance(getApplicationContext());
        // A null path requests all collected coupons rather than one tag's list.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            couponManager.loadCouponsByPath(null);
        } else {
            tagCouponBean = FastFoodCollectStore.getInstance(getApplicationContext()).loadCollectTag();
            if (tagCouponBean == null) {
                showNoData();
            } else {
                // Both lists being null or empty counts as no data, the same test
                // updateCollectData uses for server results.
                if ((tagCouponBean.getInvalid_collected_coupon_list() == null || tagCouponBean.getInvalid_collected_coupon_list().isEmpty())
                        && (tagCouponBean.getEfficacious_collected_coupon_list() == null || tagCouponBean.getEfficacious_collected_coupon_list().isEmpty())) {
                    showNoData();
                } else {
                    adapter.setData(tagCouponBean);
                }
            }
        }
    }

    private void initViews() {
        initTopViews();
        initRecyclerView();
        initSwipeLayout();
    }

    private void initTopViews() {
        actionBar = findViewById(R.id.action_bar);
        actionBar.setLeftClickListener(new MyFastFoodCollectCloseClickListener(this));

        loadingView = findViewById(R.id.page_loading);
        errorView = findViewById(R.id.error_view);
        noDataView = findViewById(R.id.no_data_view);
        errorView.setActionClickListener(new MyFastFoodCollectRetryClickListener(this));
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new FastFoodSectionAdapter(getApplicationContext());
        adapter.setSectionClickListener(new MyFastFoodCollectItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Offline, a swipe is ended at once rather than left spinning, because no event will arrive to
     * stop it.
     */
    final void refreshData() {
        if (couponManager != null && adapter != null) {
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                couponManager.loadCouponsByPath(null);
            } else {
                stopRefresh();
            }
        }
    }

    private void initSwipeLayout() {
        swipeLayout = findViewById(R.id.swipe_layout);
        swipeLayout.setOnRefreshListener(new MyFastFoodCollectRefreshListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCouponEvent(CouponEvent event) {
        if (event != null) {
            switch (event.getType()) {
                // The handlers do not check the event's extra string, so loaded, error and loading
                // events for any path reach this screen, including those for tag fragments.
                case CouponEvent.COLLECTED_COUPONS_LOADED:
                    // collected list loaded
                    loading = false;
                    pendingRefresh = true;
                    hidePageLoading();
                    showRecycler();
                    stopRefresh();

                    // Later loaded events only reset the spinner and views; the list data stays as
                    // first loaded.
                    if (firstLoad) {
                        updateCollectData(event);
                    }

                    firstLoad = false;
                    break;
                case CouponEvent.PATH_COUPONS_ERROR:
                    // collected list request failed
                    loading = false;
                    hidePageLoading();
                    showError();
                    hideRecycler();
                    pendingRefresh = false;
                    stopRefresh();

                    // Because an error clears firstLoad too, a later successful load replaces the
                    // data only after CLEAR_INVALID_DONE sets the flag again.
                    firstLoad = false;
                    break;
                case CouponEvent.PATH_COUPONS_LOADING:
                    // collected list request started
                    loading = true;
                    if (!pendingRefresh) {
                        showPageLoading();
                    }
                    hideError();
                    break;
                case CouponEvent.CLEAR_INVALID_DONE:
                    // The flag is set before the reload so its result replaces the list, which no
                    // longer holds the cleared coupons.
                    firstLoad = true;
                    refreshData();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCouponDetailEvent(NetResultEvent detailEvent) {
        if (detailEvent != null) {
            switch (detailEvent.getType()) {
                case NetResultEvent.TYPE_FAST_FOOD_COLLECT_SUCCESS:
                    // redraw the list once a collect state was changed in the pager
                    if (needsRefresh) {
                        needsRefresh = false;
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case NetResultEvent.TYPE_TAG_COLLECT_SUCCESS:
                    refreshData();
                    break;
                case NetResultEvent.TYPE_FAST_FOOD_COLLECT_ERROR:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 从服务器加载了数据
     */
    private void updateCollectData(CouponEvent event) {
        if (event != null) {
            Object object = event.getData();
            tagCouponBean = object != null && object instanceof FastFoodCollectTagCouponBean
                    ? (FastFoodCollectTagCouponBean) object : null;

            // Same precedence as in the fragment: null bean, or both lists null or empty, means no
            // data.
            if (tagCouponBean == null
                    || (tagCouponBean.getEfficacious_collected_coupon_list() == null
                    || tagCouponBean.getEfficacious_collected_coupon_list().isEmpty())
                    && (tagCouponBean.getInvalid_collected_coupon_list() == null
                    || tagCouponBean.getInvalid_collected_coupon_list().isEmpty())) {
                showNoData();

                // Saving null removes the cached copy, so an offline open afterwards shows no data
                // rather than stale coupons.
                FastFoodCollectStore.getInstance(getApplicationContext()).saveCollectTag(null);
            } else {
                hideNoData();
                FastFoodCollectStore.getInstance(getApplicationContext()).saveCollectTag(tagCouponBean);
            }

            // Runs on both branches, so the adapter receives the bean even when it is null.
            adapter.setData(tagCouponBean);
        }
    }

    private void stopRefresh() {
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    private void showRecycler() {
        if (recyclerView != null && recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void hideRecycler() {
        if (recyclerView != null && recyclerView.getVisibility() != View.GONE) {
            recyclerView.setVisibility(View.GONE);
        }
    }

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

    private void showNoData() {
        if (noDataView != null && noDataView.getVisibility() != View.VISIBLE) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoData() {
        if (noDataView != null && noDataView.getVisibility() != View.GONE) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }

        loadingView = null;
        errorView = null;
        recyclerView = null;
        couponManager = null;
    }

    private void initPager() {
        tipView = findViewById(R.id.coupon_pager_container);
        // Any click listener makes the overlay clickable, so taps on it stop there instead of
        // reaching the list beneath.
        tipView.setOnClickListener(new NoOpClickListener(this));
        viewPager = findViewById(R.id.view_pager);
        bottomBar = findViewById(R.id.bottom_bar);
        arrowImage = findViewById(R.id.arrow_image);

        viewPager.setPageTransformer(true, new ScalePageTransformer());
        // The pager adapter is built once and reused by every showCouponPage call.
        if (pagerAdapter == null) {
            pagerAdapter = new FastFoodCouponPagerAdapter(getApplicationContext());
        }

        viewPager.setAdapter(pagerAdapter);

        pageIndicator = findViewById(R.id.page_indicator);
        hideButton = findViewById(R.id.hide_button);
        hideButton.setOnClickListener(new HideTipClickListener(this));
    }

    private void showCouponPage(int position, ArrayList<FastFoodCouponBean> coupons) {
        if (coupons != null) {
            viewPager.setAdapter(pagerAdapter);
            // Clearing first keeps repeated openings from stacking several page-change listeners.
            viewPager.clearOnPageChangeListeners();
            viewPager.setOffscreenPageLimit(3);

            pagerAdapter.setCoupons(coupons);

            pagerAdapter.setListener(new ChangeFlagListener(this));
            pagerAdapter.refreshNeighbors(position);
            // Setting the adapter again after the coupons change makes the ViewPager rebuild its
            // pages for the new list before it jumps to the chosen item.
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(position);
            viewPager.addOnPageChangeListener(new PageChangeListener(this));

            tipView.setVisibility(View.VISIBLE);
            // The indicator is one-based: position 0 in a list of 5 coupons shows "1 / 5".
            pageIndicator.setText((position + 1) + " / " + pagerAdapter.getCount());
        }
    }

    public void hideTip() {
        tipView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While the pager overlay is visible, back hides it and keeps the activity open.
        if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
            hideTip();
        } else {
            super.onBackPressed();
        }
    }
}

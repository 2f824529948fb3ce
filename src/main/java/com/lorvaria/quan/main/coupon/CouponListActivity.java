/*
 * Shows a paged list of coupons for one tag, with the tag name, tag id and an optional JSON list
 * of tag ids passed in as route parameters. onCreate builds the views, then asks the shared
 * CouponModel for page 0. Results arrive as CouponEvent posts on the main thread and are filtered
 * by tag id. handleCouponEvent switches between the loading, error, no-data and list views
 * according to the event type. handleCouponData fills or extends the adapter and sets pageNo to
 * the next page number the server reports.
 */
package com.lorvaria.quan.main.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorvaria.quan.business.activity.BaseActivity;
import com.lorvaria.quan.business.net.NetErrorHandler;
import com.lorvaria.quan.business.view.CommonBackTopView;
import com.lorvaria.quan.business.view.CommonErrorView;
import com.lorvaria.quan.business.view.CommonFooterView;
import com.lorvaria.quan.business.view.CommonNoDataView;
import com.lorvaria.quan.business.view.CommonPageLoading;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.coupon.adapter.PlainCouponListAdapter;
import com.lorvaria.quan.main.coupon.data.CouponTabDataBean;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.lorvaria.quan.main.coupon.loader.CouponModel;
import com.lorvaria.quan.main.coupon.view.CouponMerchantHeaderView;
import com.lorvaria.quan.main.view.MainActionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 同一优惠券tag下的全部优惠券列表
 *
 */
@Route(path = "/main/coupon/CouponListActivity")
public class CouponListActivity extends BaseActivity {

    private SwipeToLoadLayout swipeLayout;
    RecyclerView recyclerView;
    PlainCouponListAdapter adapter;
    LinearLayoutManager layoutManager;
    private CouponMerchantHeaderView headerView;
    CommonFooterView footerView;
    private CommonErrorView errorView;
    private CommonNoDataView noDataView;
    private CommonPageLoading loadingView;
    CommonBackTopView backTopView;

    CouponModel presenter;
    @Autowired(name = "tag_name")
    protected String tagName;//标题名称
    @Autowired(name = "tag_id")
    protected int tagId;//标签id
    @Autowired(name = "tagids")
    protected String tagIds;//标签id列表，JSON数组
    protected JSONArray tagIdArray;

    private MainActionBar actionBar;

    /**
     * Next page to request. It starts at 0 for the first page, is replaced after each load by the
     * bean's next page number, and becomes -1 when the server reports no next page.
     */
    int pageNo = 0;
    /**
     * True from a LOADING event until the matching LOADED or ERROR event.
     */
    boolean loading = false;
    /**
     * Set true once any page has loaded, so later loads skip the full-page spinner. A first-page
     * error sets it back to false.
     */
    private boolean hasError = false;
    /**
     * Ensures the network error message is shown once per run of failures. The next successful
     * load sets it back to true.
     */
    private boolean statPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.Layout.activity_coupon_list);
        // Registration happens before initData requests the first page, so events from that
        // request can reach handleCouponEvent.
        EventBus.getDefault().register(this);

        initViews();
        initData();
    }

    private void initViews() {
        initActionBar();
        initErrorViews();
        initRecyclerView();
    }

    private void initData() {
        // If the string is not a valid JSON array, tagIdArray stays null and the load still runs
        // with tagId.
        if (tagIds != null){
            try {
                tagIdArray = new JSONArray(tagIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        presenter = CouponModel.getInstance(getApplicationContext());
        presenter.loadTagCouponsByType(tagId, tagIdArray, pageNo, tagName);
    }

    private void initActionBar() {
        actionBar = (MainActionBar) findViewById(AppResource.Id.main_action_bar);
        actionBar.setTitle(tagName);
        actionBar.setLeftClickListener(new BackClickListener(this));
    }

    private void initErrorViews() {
        errorView = findViewById(AppResource.Id.common_error_view);
        noDataView = findViewById(AppResource.Id.common_no_data_view);
        loadingView = findViewById(AppResource.Id.common_page_loading);
        backTopView = findViewById(AppResource.Id.back_top_view);
        errorView.setActionClickListener(new ReloadClickListener(this));
        backTopView.setOnBackTopClickListener(new BackToTopClickListener(this));
    }

    private void initRecyclerView() {
        swipeLayout = findViewById(AppResource.Id.swipe_to_load_layout);
        recyclerView = findViewById(AppResource.Id.coupon_recycler_view);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        adapter = new PlainCouponListAdapter(this);

        // Inflating against recyclerView with attach set to false gives the header layout params
        // from the list, while the adapter decides where to place it.
        headerView = (CouponMerchantHeaderView)getLayoutInflater().inflate(AppResource.Layout.coupon_merchant_header, recyclerView, false);
        footerView = (CommonFooterView) getLayoutInflater().inflate(AppResource.Layout.common_footer, recyclerView, false);
        adapter.setHeaderView(headerView);
        adapter.setFooterView(footerView);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new ListScrollListener(this));
        swipeLayout.setOnRefreshListener(new RefreshListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCouponEvent(CouponEvent event) {
        // CouponModel is a shared instance, so events whose extra int differs from this screen's
        // tagId belong to another list and are ignored.
        if (event == null || destroyed || event.getExtraInt() != tagId){
            return;
        }
        switch (event.getType()) {
            case CouponEvent.PAGED_COUPONS_LOADING:
                loading = true;
                if (!hasError) {
                    showLoading();
                }
                hideErrorView();
                hideNoData();
                break;
            case CouponEvent.PAGED_COUPONS_ERROR:
                loading = false;
                hideLoading();
                // Only a failure on the first page replaces the list with the error view. A
                // failure on a later page only hides the footer's content and leaves the loaded
                // coupons visible.
                if (pageNo == 0) {
                    showErrorView();
                    hideContent();
                    hasError = false;
                }
                stopRefresh();
                if (footerView != null){
                    footerView.hideContent();
                }
                // While statPending is true, the error message is shown and the flag is cleared.
                // Repeated failures stay silent until a LOADED event sets the flag again.
                if (statPending) {
                    NetErrorHandler.showErrorIfAny(getApplicationContext(), event.getData());
                    statPending = false;
                }
                break;
            case CouponEvent.PAGED_COUPONS_LOADED:
                loading = false;
                hasError = true;
                handleCouponData(event);
                hideLoading();
                hideErrorView();
                stopRefresh();
                statPending = true;
                break;
        }
    }

    private void handleCouponData(CouponEvent event) {
        if (event == null || adapter == null){
            return;
        }
        Object obj = event.getData();
        if (obj == null || (!(obj instanceof CouponTabDataBean))){
            return;
        }
        CouponTabDataBean bean = (CouponTabDataBean) obj;
        // && binds tighter than ||, so a null list shows the no-data view on any page, while an
        // empty list does so only on page 0. For example, an empty list on page 2 goes to the else
        // branch, appends nothing, and still updates pageNo and the footer.
        if (bean.getCoupon_list() == null || bean.getCoupon_list().isEmpty() && pageNo == 0){
            hideContent();
            showNoData();
        } else {
            // Page 0, including a pull-to-refresh that reset pageNo, replaces the whole tab data.
            // Any later page appends its coupons to the existing list.
            if (pageNo == 0){
                adapter.setTabData(bean);
                adapter.notifyDataSetChanged();
            } else {
                adapter.addCoupons(bean.getCoupon_list());
            }
            // For example, a bean with next_page_no 3 sets pageNo to 3 and the footer to state 0.
            // A bean with -1 sets the footer to state 2.
            pageNo = bean.getNext_page_no();
            if (pageNo == -1){
                footerView.setState(2);
            } else {
                footerView.setState(0);
            }
            // The header HTML is reloaded only when the bean carries non-empty HTML. Otherwise the
            // previous content stays.
            if (!TextUtils.isEmpty(bean.getInner_html())){
                headerView.loadHtml(bean.getInner_html());
            }
            showRecyclerView();
        }
    }

    final void stopRefresh(){
        // The refreshing state is changed only while a refresh is running, so a normal page load
        // leaves the swipe layout untouched.
        if (swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(false);
        }
    }

    final void showBackTop() {
        // The visibility check keeps repeated scroll callbacks from calling show again while the
        // view is already visible.
        if (backTopView != null && backTopView.getVisibility() != View.VISIBLE) {
            backTopView.show();
        }
    }

    final void hideBackTop() {
        // Matches showBackTop: hide is called only when the view is not already GONE.
        if (backTopView != null && backTopView.getVisibility() != View.GONE) {
            backTopView.hide();
        }
    }

    private void showRecyclerView(){
        ViewUtils.show(recyclerView);
    }

    private void hideContent(){
        ViewUtils.hide(recyclerView);
        ViewUtils.hide(backTopView);
    }

    private void showLoading() {
        ViewUtils.show(loadingView);
    }

    private void hideLoading() {
        ViewUtils.hide(loadingView);
    }

    private void showErrorView() {
        ViewUtils.show(errorView);
    }

    private void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    private void showNoData() {
        ViewUtils.show(noDataView);
    }

    private void hideNoData() {
        ViewUtils.hide(noDataView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the default bus from delivering CouponEvents to this destroyed
        // activity and from holding a reference to it.
        EventBus.getDefault().unregister(this);
        // The header is released before its reference is cleared, because it loads HTML content.
        if (headerView != null){
            headerView.release();
            headerView = null;
        }

        if (backTopView != null) {
            backTopView.clearAnimation();
            backTopView = null;
        }

        // The views, adapter and model are set to null so this instance no longer keeps them
        // reachable after destruction.
        actionBar = null;
        swipeLayout = null;
        loadingView = null;
        errorView = null;
        footerView = null;
        recyclerView = null;
        layoutManager = null;
        adapter = null;

        presenter = null;
    }
}

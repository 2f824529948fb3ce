/*
 * Shows one paged list of fast-food coupons for the tag and businessman given in the fragment
 * arguments, with loading, error and empty views around it. loadData reads the arguments, wires
 * the views and listeners, then asks the shared CouponModel for page 0, and the results come back
 * as CouponEvent messages on the main thread. Each event is matched to this fragment by comparing
 * its extra string with tagAction, so several instances can share one bus. pageNo holds the next
 * page to request: it is reset to 0 on reload and advanced from each response, and collect events
 * from other screens trigger a first-page reload.
 */
package com.lorvaria.quan.main.fastfood;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorvaria.quan.business.fragment.BaseDialogFragment;
import com.lorvaria.quan.business.net.NetErrorHandler;
import com.lorvaria.quan.business.view.CommonErrorView;
import com.lorvaria.quan.business.view.CommonFooterView;
import com.lorvaria.quan.business.view.CommonNoDataView;
import com.lorvaria.quan.business.view.CommonPageLoading;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.lorvaria.quan.main.coupon.loader.CouponModel;
import com.lorvaria.quan.main.coupondetail.NetResultEvent;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponBean;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponListAdapter;
import com.lorvaria.quan.main.fastfood.model.FastFoodTagCouponBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FastFoodListFragment extends BaseDialogFragment {

    private View rootView;
    private CommonPageLoading pageLoadingView;
    private CommonErrorView errorView;
    private CommonNoDataView noDataView;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    CommonFooterView footerView;
    LinearLayoutManager layoutManager;
    FastFoodCouponListAdapter adapter;
    CouponModel couponPresenter;
    /**
     * pageNo is the page the next request asks for; 0 means the first page, and a negative value
     * copied from a response marks the last page.
     */
    int tagId, businessmanId, pageNo = 0;
    String tagAction;
    /**
     * True from a matching LOADING event until its LOADED or ERROR event.
     */
    boolean loadingMore = false;
    /**
     * Records that a page has been shown, so later loads don't cover the list with the full-page
     * spinner; a failed first page clears it again.
     */
    private boolean hasLoaded = false;
    /**
     * Mirrors the adapter's coupons after each successful page; item clicks and updateCollectState
     * work on this list.
     */
    ArrayList<FastFoodCouponBean> couponList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResource.Layout.fast_food_list_fragment, null);
        lazyLoad();
        // 视图重建时(Fragment未销毁)已经订阅过
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void loadData() {
        // Arguments are read first because the adapter takes tagId and the request sends tagId,
        // businessmanId and tagAction.
        readArguments();
        initViews();
        loadCoupons();
    }

    private void loadCoupons() {
        couponPresenter = CouponModel.getInstance(getActivity());
        // The request returns nothing here; its outcome arrives later through handleCouponEvent.
        couponPresenter.loadTagBusinessmanCoupons(tagId, businessmanId, 0, tagAction);
    }

    private void initViews() {
        findBaseViews();
        setupRecyclerView();
        setupSwipeLayout();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagId = bundle.getInt("key_tag_id");
            tagAction = bundle.getString("key_tag_action");
            businessmanId = bundle.getInt("key_businessman_id");
        }
    }

    private void findBaseViews() {
        pageLoadingView = (CommonPageLoading) rootView.findViewById(AppResource.Id.page_loading);
        errorView = (CommonErrorView) rootView.findViewById(AppResource.Id.error_view);
        noDataView = (CommonNoDataView) rootView.findViewById(AppResource.Id.no_data_view);
        errorView.setActionClickListener(new FastFoodListReloadClickListener(this));
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(AppResource.Id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The footer is inflated against the RecyclerView for its layout params but not attached;
        // it is handed to the adapter instead.
        footerView = (CommonFooterView) getActivity().getLayoutInflater().inflate(AppResource.Layout.common_footer_view, recyclerView, false);
        adapter = new FastFoodCouponListAdapter(getActivity());
        adapter.setFooterView(footerView);
        adapter.setTagId(tagId);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new FastFoodListAdapterListener(this));
        recyclerView.addOnScrollListener(new FastFoodListLoadMoreScrollListener(this));
    }

    private void setupSwipeLayout() {
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(AppResource.Id.swipe_to_load_layout);
        swipeLayout.setOnRefreshListener(new FastFoodListSwipeRefreshListener(this));
    }

    /**
     * Does nothing until loadData has created the presenter and adapter, and nothing after
     * onDestroy clears them. pageNo is reset first, so bindCouponPage replaces the list instead of
     * appending to it.
     */
    final void reloadFirstPage() {
        if (couponPresenter != null && adapter != null) {
            pageNo = 0;
            couponPresenter.loadTagBusinessmanCoupons(tagId, businessmanId, pageNo, tagAction);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCouponEvent(CouponEvent event) {
        // Events are dropped once the base class reports the fragment as destroyed.
        if (event != null && !destroyed) {
            switch (event.getType()) {
                // request started
                case CouponEvent.COUPON_LIST_LOADING:
                    // Events for other tabs are skipped by comparing the extra string with
                    // tagAction.
                    if (event.getExtraString().equals(tagAction)) {
                        loadingMore = true;
                        if (!hasLoaded) {
                            showLoading();
                        }
                        hideError();
                    }
                    break;
                // request succeeded
                case CouponEvent.COUPON_LIST_LOADED:
                    if (event.getExtraString().equals(tagAction)) {
                        loadingMore = false;
                        hasLoaded = true;
                        hideLoading();
                        showList();
                        bindCouponPage(event);
                        hideRefreshing();
                        hideError();
                    }
                    break;
                // request failed
                case CouponEvent.COUPON_LIST_ERROR:
                    if (event.getExtraString().equals(tagAction)) {
                        loadingMore = false;
                        hideLoading();
                        // Only a failed first page swaps the list for the error view; a failed
                        // later page keeps the rows already shown and just hides the footer
                        // content.
                        if (pageNo == 0) {
                            showError();
                            hideList();
                            hasLoaded = false;
                        }
                        hideRefreshing();
                        if (footerView != null) {
                            footerView.hideContent();
                        }
                        NetErrorHandler.showErrorIfAny(getActivity().getApplicationContext(), event.getData());
                    }
                    break;
                // This case has no tagAction check, so every instance re-enables paging and
                // reloads page 0.
                case CouponEvent.CLEAR_INVALID_DONE:
                    adapter.setHasMore(true);
                    reloadFirstPage();
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCouponDetailEvent(NetResultEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case NetResultEvent.TYPE_TAG_COLLECT_ERROR: // 收藏失败，已复原
                    adapter.notifyDataSetChanged();
                    break;
                // After a fast-food collect succeeds, paging is re-enabled and page 0 is fetched
                // again.
                case NetResultEvent.TYPE_FAST_FOOD_COLLECT_SUCCESS:
                    adapter.setHasMore(true);
                    reloadFirstPage();
                    break;
                case NetResultEvent.TYPE_TAG_COLLECT_SUCCESS:
                    // 本tab内的收藏已在列表上切换，不再重新加载第一页（否则分页会停在第一页）
                    if (tagId != event.getExtraCode()) {
                        adapter.setHasMore(true);
                        reloadFirstPage();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void bindCouponPage(CouponEvent event) {
        // Results are ignored while the adapter reports no more pages; every reload path calls
        // setHasMore(true) before it.
        if (event != null && adapter.isHasMore()) {
            Object data = event.getData();
            FastFoodTagCouponBean bean = (data != null && data instanceof FastFoodTagCouponBean) ? (FastFoodTagCouponBean) data : null;
            // An empty list counts as data only after page 0. An empty first page, a missing list
            // or a payload that is not a FastFoodTagCouponBean goes to the empty view.
            if (bean != null && bean.getCoupon_list() != null && (!bean.getCoupon_list().isEmpty() || pageNo != 0)) {
                hideEmpty();
                if (pageNo == 0) {
                    adapter.setCoupons(bean.getCoupon_list());
                    adapter.notifyDataSetChanged();
                } else {
                    // pageNo still holds the page being appended here, before it is advanced
                    // below.
                    adapter.appendCoupons(bean.getCoupon_list(), pageNo);
                }
                // Example: with pageNo 1 and next_page_no 2, page 1 is appended, pageNo becomes 2
                // and the footer gets state 0; with next_page_no -1 the footer gets state 2.
                pageNo = bean.getNext_page_no();
                // a negative next page means there are no more pages
                if (pageNo < 0) {
                    footerView.setState(2);
                } else {
                    footerView.setState(0);
                }
                // couponList is taken from the adapter again so that clicks and updateCollectState
                // see its current list.
                couponList = adapter.getCoupons();
                showList();
            } else {
                // 第一页没有券: 不再留着刷新前的列表
                adapter.clear();
                adapter.notifyDataSetChanged();
                showEmpty();
            }
        }
    }

    private void hideRefreshing() {
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * The visibility helpers tolerate null views, before initViews runs or after onDestroy clears
     * them, and set visibility only when it differs.
     */
    private void showList() {
        if (recyclerView != null && recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void hideList() {
        if (recyclerView != null && recyclerView.getVisibility() != View.GONE) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        if (pageLoadingView != null && pageLoadingView.getVisibility() != View.VISIBLE) {
            pageLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (pageLoadingView != null && pageLoadingView.getVisibility() != View.GONE) {
            pageLoadingView.setVisibility(View.GONE);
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

    private void showEmpty() {
        if (noDataView != null && noDataView.getVisibility() != View.VISIBLE) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmpty() {
        if (noDataView != null && noDataView.getVisibility() != View.GONE) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean needsLazyLoad() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens here rather than on view teardown, matching the guard in
        // onCreateView that keeps the subscription across view rebuilds.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            // After the adapter is released and the presenter is nulled, reloadFirstPage becomes a
            // no-op.
            adapter.release();
            adapter = null;
        }
        pageLoadingView = null;
        errorView = null;
        recyclerView = null;
        couponPresenter = null;
    }

    /**
     * Copies the collect flag onto the first entry in couponList with the same coupon id and
     * returns true if one matched. It returns false when the adapter, the list or the argument is
     * null. The adapter is not notified here.
     */
    public boolean updateCollectState(FastFoodCouponBean coupon) {
        if (adapter != null && couponList != null && coupon != null) {
            for (FastFoodCouponBean bean : couponList) {
                if (bean.getCouponid() == coupon.getCouponid()) {
                    bean.setIs_collected(coupon.getIs_collected());
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}

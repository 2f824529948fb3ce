/*
 * Shows one tag's collected fast-food coupons in a swipe-to-refresh list, with full-page loading,
 * error and no-data views layered over it. loadData reads the tag path from the arguments, builds
 * the views and asks the shared CouponModel to load that path. Results do not come back from that
 * call; they arrive as CouponEvent posts on the main thread. The handlers keep only events whose
 * extra string equals this fragment's tag, so several instances can share the event bus.
 * NetResultEvent posts about collect changes either redraw the list or start a reload through
 * refreshData.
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
import com.lorvaria.quan.business.view.CommonErrorView;
import com.lorvaria.quan.business.view.CommonNoDataView;
import com.lorvaria.quan.business.view.CommonPageLoading;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.lorvaria.quan.main.coupon.loader.CouponModel;
import com.lorvaria.quan.main.coupondetail.NetResultEvent;
import com.lorvaria.quan.main.fastfood.model.FastFoodCollectTagCouponBean;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FastFoodCollectFragment extends BaseDialogFragment {
    private View rootView;
    /**
     * Tag path read from the "key_tag_action" argument; it is the path passed to loadCouponsByPath
     * and the value each CouponEvent's extra string must equal before the handlers act.
     */
    String tagAction;
    private CommonErrorView errorView;
    private CommonNoDataView noDataView;
    private CommonPageLoading loadingView;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private FastFoodCouponAdapter adapter;
    CouponModel couponManager;
    /**
     * Last bean taken from a loaded event, or null when the event carried some other data type;
     * FastFoodCouponClickListener reads its lists by position when a row is tapped.
     */
    FastFoodCollectTagCouponBean tagCouponBean;
    private boolean loading = false;
    /**
     * True once a load has succeeded, so later PATH_COUPONS_LOADING events leave the full-page
     * spinner hidden and only the swipe indicator shows; an error resets it to false.
     */
    private boolean pendingRefresh = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, layout attributes on the layout's root element are not applied from
        // any container.
        rootView = inflater.inflate(R.layout.fragment_fast_food_collect, null);
        lazyLoad();

        // 视图重建时(Fragment未销毁)已经订阅过
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void loadData() {
        // Arguments are read first because requestCoupons passes tagAction as the path, and the
        // views are built before the request so the event handlers have views to change.
        readTagArguments();
        initViews();
        requestCoupons();
    }

    private void requestCoupons() {
        // CouponModel is a shared instance; its result reaches this class only through
        // handleCouponEvent.
        couponManager = CouponModel.getInstance(getActivity());
        couponManager.loadCouponsByPath(tagAction);
    }

    private void initViews() {
        initLoadingViews();
        initRecyclerView();
        initSwipeLayout();
    }

    private void readTagArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagAction = bundle.getString("key_tag_action");
        }
    }

    private void initLoadingViews() {
        loadingView = rootView.findViewById(R.id.page_loading);
        errorView = rootView.findViewById(R.id.error_view);
        noDataView = rootView.findViewById(R.id.no_data_view);
        errorView.setActionClickListener(new FastFoodRetryListener(this));
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FastFoodCouponAdapter(getActivity());
        adapter.setItemClickListener(new FastFoodCouponClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new FastFoodCollectScrollStateListener(this));
    }

    /**
     * Does nothing until loadData has set couponManager and adapter, and nothing after onDestroy
     * clears them; called from the swipe listener, the clear-invalid event and collect successes.
     */
    final void refreshData() {
        if (couponManager != null && adapter != null) {
            // The old rows are dropped only when the adapter reports it needs a refresh; otherwise
            // they stay visible while the reload runs.
            if (adapter.getNeedsRefresh()) {
                adapter.clearData();
            }
            couponManager.loadCouponsByPath(tagAction);
        }
    }

    private void initSwipeLayout() {
        swipeLayout = rootView.findViewById(R.id.swipe_layout);
        swipeLayout.setOnRefreshListener(new FastFoodCollectRefreshListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCouponEvent(CouponEvent event) {
        // The destroyed flag comes from the base class; events that arrive after teardown are
        // ignored here.
        if (event != null && !destroyed) {
            switch (event.getType()) {
                case CouponEvent.COLLECTED_COUPONS_LOADED:
                    // collected list loaded
                    if (event.getExtraString() != null && event.getExtraString().equals(tagAction)) {
                        loading = false;
                        pendingRefresh = true;
                        hideLoading();
                        showRecycler();

                        updateCollectData(event);
                        stopRefresh();
                    }
                    break;
                case CouponEvent.PATH_COUPONS_ERROR:
                    // collected list request failed; the reload runs for any tag
                    if (event.getExtraString() != null && event.getExtraString().equals(tagAction)) {
                        loading = false;
                        hideLoading();
                        showError();
                        hideRecycler();
                        pendingRefresh = false;
                        stopRefresh();
                    }
                    break;
                case CouponEvent.PATH_COUPONS_LOADING:
                    // collected list request started
                    if (event.getExtraString() != null && event.getExtraString().equals(tagAction)) {
                        loading = true;
                        if (!pendingRefresh) {
                            showLoading();
                        }
                        hideError();
                    }
                    break;
                // This case has no tag check, so every registered instance reloads its own path
                // when invalid collections are cleared.
                case CouponEvent.CLEAR_INVALID_DONE:
                    refreshData();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCouponDetailEvent(NetResultEvent detailEvent) {
        if (detailEvent != null) {
            switch (detailEvent.getType()) {
                case NetResultEvent.TYPE_FAST_FOOD_COLLECT_ERROR: // 收藏失败，已复原
                    adapter.notifyDataSetChanged();
                    break;
                // A coupon or tag collect change on the server may alter this tag's list, so the
                // whole path is fetched again.
                case NetResultEvent.TYPE_FAST_FOOD_COLLECT_SUCCESS:
                    refreshData();
                    break;
                case NetResultEvent.TYPE_TAG_COLLECT_SUCCESS:
                    refreshData();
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

            // && binds tighter than ||, so the test reads: bean is null, or both lists are null or
            // empty. With one valid group and a null invalid list, the else branch runs. On the
            // no-data branch the adapter keeps whatever rows it had.
            if (tagCouponBean == null
                    || (tagCouponBean.getEfficacious_collected_coupon_list() == null
                    || tagCouponBean.getEfficacious_collected_coupon_list().isEmpty())
                    && (tagCouponBean.getInvalid_collected_coupon_list() == null
                    || tagCouponBean.getInvalid_collected_coupon_list().isEmpty())) {
                showNoData();
            } else {
                // The store merges this tag's groups into its cached copy before the adapter
                // receives the same bean.
                FastFoodCollectStore.getInstance(getContext()).saveCollectTag(tagCouponBean);
                hideNoData();
                adapter.setData(tagCouponBean);
            }
        }
    }

    private void stopRefresh() {
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Each show/hide helper checks for null because onDestroy clears the view fields, and it sets
     * the visibility only when it differs from the current one.
     */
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

    private void showLoading() {
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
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
    public boolean needsLazyLoad() {
        // Returns false, telling the base class this fragment does not wait to become visible
        // before loading.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here pairs with the guarded register in onCreateView, which can run again
        // for the same instance when only the view is rebuilt.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }

        // The view and model references are dropped so late callbacks find null and skip their
        // work through the guards above.
        loadingView = null;
        errorView = null;
        recyclerView = null;
        couponManager = null;
    }
}

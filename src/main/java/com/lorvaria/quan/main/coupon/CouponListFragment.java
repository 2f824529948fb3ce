package com.lorvaria.quan.main.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorvaria.quan.business.fragment.BaseDialogFragment;
import com.lorvaria.quan.business.net.NetErrorHandler;
import com.lorvaria.quan.business.view.CommonBackTopView;
import com.lorvaria.quan.business.view.CommonErrorView;
import com.lorvaria.quan.business.view.CommonFooterView;
import com.lorvaria.quan.business.view.CommonNoDataView;
import com.lorvaria.quan.business.view.CommonPageLoading;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.coupon.adapter.CouponListAdapter;
import com.lorvaria.quan.main.coupon.data.CouponTabDataBean;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.lorvaria.quan.main.coupon.loader.CouponModel;
import com.lorvaria.quan.main.coupon.view.CouponMerchantHeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 券清单Fragment
 */
public class CouponListFragment extends BaseDialogFragment {
    private View rootView;
    private CommonPageLoading loadingView;
    private CommonNoDataView noDataView;
    private CommonErrorView errorView;
    CommonBackTopView backTopView;

    private SwipeToLoadLayout swipeLayout;
    private CouponMerchantHeaderView headerView;
    CommonFooterView footerView;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    CouponListAdapter couponAdapter;

    int tagId;
    String tagName;
    CouponModel loader;
    int pageNo = 0;
    boolean loading = false;
    private boolean dataReady = false;
    private boolean firstResponse = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.al_home_fragment_coupon_list, null);
        lazyLoad();
        return rootView;
    }

    @Override
    public void loadData() {
        readArguments();
        initViews();
        loadCoupons();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagId = bundle.getInt("key_tag_id");
            tagName = bundle.getString("key_tag_name");
        }
    }

    private void initViews() {
        findStateViews();
        setupSwipeLayout();
        setupRecycler();
    }

    private void findStateViews() {
        loadingView = (CommonPageLoading) rootView.findViewById(R.id.coupon_list_loading);
        noDataView = (CommonNoDataView) rootView.findViewById(R.id.coupon_list_no_data);
        errorView = (CommonErrorView) rootView.findViewById(R.id.coupon_list_error);
        backTopView = (CommonBackTopView) rootView.findViewById(R.id.common_back_top);
        backTopView.setOnBackTopClickListener(new CouponScrollClickListener(this));
        errorView.setActionClickListener(new ListRetryClickListener(this));
    }

    private void setupRecycler() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.coupon_list_container);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator((RecyclerView.ItemAnimator) null);
        headerView = (CouponMerchantHeaderView) getActivity().getLayoutInflater().inflate(R.layout.al_home_header_coupon_merchant, recyclerView, false);
        headerView.hide();
        couponAdapter = new CouponListAdapter(getActivity());
        footerView = (CommonFooterView) getActivity().getLayoutInflater().inflate(R.layout.al_home_common_footer_view, recyclerView, false);
        couponAdapter.setHeaderView(headerView);
        couponAdapter.setFooterView(footerView);
        recyclerView.setAdapter(couponAdapter);
        recyclerView.addOnScrollListener(new CouponScrollListener(this));
    }

    private void setupSwipeLayout() {
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.coupon_swipe_layout);
        swipeLayout.setOnRefreshListener(new CouponRefreshListener(this));
    }

    /**
     * 加载券清单数据
     */
    private void loadCoupons() {
        loader = CouponModel.getInstance(getActivity());
        loader.loadTagCoupons(tagId, null, pageNo, tagName);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCouponEvent(final CouponEvent event) {
        if (event == null || destroyed) {
            return;
        }
        switch (event.getType()) {
            case 4: // 券清单开始加载
                int id = event.getExtraInt();
                if (id != tagId) {
                    return;
                }
                loading = true;
                if (!dataReady) {
                    showLoading();
                }
                hideError();
                hideNoData();
                break;
            case 5: // 券清单加载失败
                id = event.getExtraInt();
                if (id != tagId) {
                    return;
                }

                loading = false;
                hideLoading();
                if (pageNo == 0) {
                    showError();
                    hideContent();
                    dataReady = false;
                }
                stopRefresh();
                hideNoData();

                if (footerView != null) {
                    footerView.hideContent();
                }

                if (firstResponse) {
                    NetErrorHandler.showErrorIfAny(getActivity().getApplicationContext(), event.getData());
                    firstResponse = false;
                }
                break;
            case 6: // 券清单加载成功
                id = event.getExtraInt();
                if (id != tagId) {
                    return;
                }
                loading = false;
                dataReady = true;
                showCoupons(event);
                hideLoading();
                stopRefresh();
                firstResponse = true;
                break;
            default:
                break;
        }
    }

    private void showCoupons(final CouponEvent event) {
        if (event == null) {
            return;
        }
        Object data = event.getData();
        CouponTabDataBean dataBean = null;
        if (data != null && data instanceof CouponTabDataBean) {
            dataBean = (CouponTabDataBean) data;
        }
        if (dataBean != null && dataBean.getCoupon_list() != null
                && (!dataBean.getCoupon_list().isEmpty() || pageNo != 0)) {
            couponAdapter.setMode(tagId);
            if (pageNo == 0) {
                couponAdapter.setTabData(dataBean);
                couponAdapter.notifyDataSetChanged();
            } else {
                couponAdapter.addCoupons(dataBean.getCoupon_list());
            }
            pageNo = dataBean.getNext_page_no();
            if (pageNo < 0) {
                footerView.setState(2);
            } else {
                footerView.setState(0);
            }

            if (!TextUtils.isEmpty(dataBean.getInner_html())) {
                headerView.loadHtml(dataBean.getInner_html());
            }
            showContent();
        } else {
            hideContent();
            showNoData();
        }
    }

    final void showBackTop() {
        if (backTopView != null && backTopView.getVisibility() != View.VISIBLE) {
            backTopView.show();
        }
    }

    final void hideBackTop() {
        if (backTopView != null && backTopView.getVisibility() != View.GONE) {
            backTopView.hide();
        }
    }

    final void stopRefresh() {
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    private void showContent() {
        if (recyclerView != null && recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void hideContent() {
        if (recyclerView != null && recyclerView.getVisibility() != View.GONE) {
            recyclerView.setVisibility(View.GONE);
        }
        ViewUtils.hide(backTopView);
    }

    private void showLoading() {
        ViewUtils.show(loadingView);
    }

    private void hideLoading() {
        ViewUtils.hide(loadingView);
    }

    private void showError() {
        ViewUtils.show(errorView);
    }

    private void hideError() {
        ViewUtils.hide(errorView);
    }

    private void showNoData() {
        ViewUtils.show(noDataView);
    }

    private void hideNoData() {
        ViewUtils.hide(noDataView);
    }

    @Override
    public boolean needsLazyLoad() {
        return false;
    }

    @Override
    public void markShown() {
        super.markShown();
        if (!loading && !dataReady) {
            if (loader != null) {
                loader.loadTagCoupons(tagId, null, 0, tagName);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (headerView != null) {
            headerView.release();
            headerView = null;
        }
        if (couponAdapter != null) {
            couponAdapter.clearHeaderFooter();
            couponAdapter = null;
        }
        if (backTopView != null) {
            //去掉动画
            backTopView.clearAnimation();
            backTopView = null;
        }

        loadingView = null;
        errorView = null;
        noDataView = null;
        recyclerView = null;
        loader = null;
    }
}

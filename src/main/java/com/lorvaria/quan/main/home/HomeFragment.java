package com.lorvaria.quan.main.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lorvaria.quan.base.thread.TaskExecutor;
import com.lorvaria.quan.base.view.IconImageView;
import com.lorvaria.quan.business.account.AccountService;
import com.lorvaria.quan.business.fragment.BaseDialogFragment;
import com.lorvaria.quan.business.view.CommonBackTopView;
import com.lorvaria.quan.business.view.CommonErrorView;
import com.lorvaria.quan.business.view.CommonFooterView;
import com.lorvaria.quan.business.view.CommonPageLoading;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.home.data.HomeDataBean;
import com.lorvaria.quan.main.home.data.NewUserRewardBean;
import com.lorvaria.quan.main.home.event.HomeEvent;
import com.lorvaria.quan.main.home.model.GiftBoxPresenter;
import com.lorvaria.quan.main.home.model.HomeDataModel;
import com.lorvaria.quan.main.home.view.CouponListAdapter;
import com.lorvaria.quan.main.home.view.HomeHeadView;
import com.lorvaria.quan.main.main.tab.TabDataManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页，推荐优惠券列表
 */
public class HomeFragment extends BaseDialogFragment implements OnRefreshListener {

    /**
     * 下拉刷新时距上次加载超过30秒才会重新加载优惠券列表
     */
    private static final long CACHE_EXPIRE_MS = 30L * 1000;
    private SwipeToLoadLayout swipeLayout;
    private CommonErrorView errorView;
    private CommonPageLoading pageLoading;
    CommonFooterView footerView;
    RecyclerView recyclerView;
    CommonBackTopView backTopView;
    /**
     * 首页数据控制
     */
    HomeDataModel homeLoader;
    /**
     * 账号相关
     */
    private AccountService accountService;

    /**
     * 礼品盒控制器
     */
    private GiftBoxPresenter giftBoxController;
    /**
     * 上次加载首页数据的时间
     */
    private long lastRefreshTime;
    /**
     * root view
     */
    private ViewGroup rootView;
    /**
     * 加载商城首页头部view
     */
    private HomeHeadView headView;
    /**
     * 首页列表adapter
     */
    CouponListAdapter listAdapter;
    /**
     * 商城首页列表分页加载的下一页页码
     */
    int nextPage = 0;
    private boolean isRefreshMode = false;
    /**
     * 是否加载中
     */
    boolean isLoading;
    /**
     * 新用户奖励数据
     */
    private NewUserRewardBean pendingNewUserReward;
    /**
     * 是否已收到新用户事件
     */
    private boolean newUserRewardPending;
    /**
     * 列表滚动控制
     */
    LinearLayoutManager layoutManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(AppResource.Layout.homeLayout, container, false);
        lazyLoad();
        return rootView;
    }

    @Override
    public void loadData() {
        Context appContext = getContext().getApplicationContext();
        initViews();
        homeLoader = HomeDataModel.getInstance(appContext);
        accountService = (AccountService) ARouter.getInstance()
                .build("/account/provider/AccountService")
                .navigation();
        if (accountService != null) {
            accountService.refreshUserInfo();
        }
        loadPage(0);
    }

    /**
     * 加载分页数据
     *
     * @param nextPage 需要加载的页码
     */
    void loadPage(int nextPage) {
        if (homeLoader != null) {
            this.nextPage = nextPage;
            homeLoader.requestPage(nextPage);
        }
    }

    // 初始化view
    private void initViews() {
        Context appContext = getContext().getApplicationContext();
        errorView = (CommonErrorView) rootView.findViewById(AppResource.Id.errorViewId);
        pageLoading = (CommonPageLoading) rootView.findViewById(AppResource.Id.pageLoadingId);
        // 初始化错误提示view
        initErrorView();
        // 初始化礼物盒view
        initGiftBoxView();
        // 优惠券列表
        recyclerView = (RecyclerView) rootView.findViewById(AppResource.Id.recyclerViewId);
        layoutManager = new LinearLayoutManager(appContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator((RecyclerView.ItemAnimator) null);
        listAdapter = new CouponListAdapter(appContext);
        recyclerView.setAdapter(listAdapter);
        LayoutInflater inflater = LayoutInflater.from(appContext);
        headView = (HomeHeadView) inflater.inflate(AppResource.Layout.homeHeadLayout, rootView, false);
        footerView = (CommonFooterView) inflater.inflate(AppResource.Layout.footerLayout, rootView, false);
        listAdapter.setHeaderView(headView);
        listAdapter.setFooterView(footerView);
        recyclerView.addOnScrollListener(new HomeScrollListener(this));
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(AppResource.Id.swipeLayoutId);
        swipeLayout.setOnRefreshListener(this);
        backTopView = (CommonBackTopView) rootView.findViewById(AppResource.Id.backTopViewId);
        backTopView.setOnBackTopClickListener(new BackTopClickListener(this));
    }

    private void initGiftBoxView() {
        IconImageView giftBoxView = (IconImageView) rootView.findViewById(AppResource.Id.giftBoxIconId);
        giftBoxController = new GiftBoxPresenter(getContext(), giftBoxView);
    }

    /**
     * 初始化错误提示view
     */
    private void initErrorView() {
        errorView.setActionClickListener(new RetryClickListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHomeEvent(final HomeEvent event) {
        if (event != null && !destroyed) {
            switch (event.getType()) {
                case 1:
                    isLoading = true;
                    if (!isRefreshMode) {
                        showLoading();
                    }
                    hideErrorView();
                    break;
                case 2://加载失败
                    isLoading = false;
                    hideLoading();
                    if (nextPage == 0) {
                        showErrorView();//显示错误
                        //隐藏页面
                        hideRecyclerView();
                        isRefreshMode = false;
                    }
                    stopSwipeRefreshing();//结束下拉刷新
                    if (footerView != null) {
                        footerView.setState(2);
                    }
                    break;
                case 3:
                    isLoading = false;
                    isRefreshMode = true;
                    showRecyclerView();
                    hideLoading();
                    hideErrorView();
                    bindHomeData(event);
                    stopSwipeRefreshing();//结束下拉刷新
                    break;
                case 5: // 新用户数据
                    newUserRewardPending = true;
                    if (pendingNewUserReward != null) {
                        showNewUserReward(pendingNewUserReward);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 绑定首页数据
     */
    private void bindHomeData(HomeEvent event) {
        if (event != null && listAdapter != null) {
            Object data = event.getData();
            if (data != null && data instanceof HomeDataBean) {
                HomeDataBean dataBean = (HomeDataBean) data;
                if (nextPage == 0) {
                    listAdapter.setCoupons(dataBean.getBottom_coupon_list());
                    listAdapter.notifyDataSetChanged();
                    headView.bindData(dataBean);
                    // 绑定礼盒相关
                    giftBoxController.bindGiftBoxes(dataBean.getGift_box());
                    // 获取新人得状态后绑定新人
                    if (newUserRewardPending) {
                        showNewUserReward(dataBean.getNew_user_box());
                    } else {
                        pendingNewUserReward = dataBean.getNew_user_box();
                    }
                    lastRefreshTime = System.currentTimeMillis();
                } else {
                    listAdapter.addCoupons(dataBean.getBottom_coupon_list());
                }
                nextPage = dataBean.getNext_page_no();
                if (nextPage == -1) {//加载结束
                    footerView.setState(2);
                } else { //结束加载、有下一页
                    footerView.setState(0);
                }
            }
        }
    }

    /**
     * 显示新人奖励
     */
    private void showNewUserReward(NewUserRewardBean bean) {
        if (bean != null && TabDataManager.getInstance(getActivity()).isShowCps()) {
            TaskExecutor.runInBackground(new NewUserRewardRunnable(this, bean));
        }
    }

    private void showErrorView() {
        if (errorView != null && errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorView() {
        if (errorView != null && errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void hideRecyclerView() {
        if (recyclerView != null && recyclerView.getVisibility() != View.GONE) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void showRecyclerView() {
        if (recyclerView != null && recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean needsLazyLoad() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (headView != null) {
            headView.release();
        }
        accountService = null;
    }

    private void stopSwipeRefreshing() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    private void setRefreshEnabled(boolean isEnable) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshEnabled(isEnable);
        }
    }

    public void showLoading() {
        ViewUtils.show(pageLoading);
    }

    public void hideLoading() {
        ViewUtils.hide(pageLoading);
    }

    @Override
    public void onRefresh() {
        if (homeLoader != null && !isLoading && System.currentTimeMillis() - lastRefreshTime > CACHE_EXPIRE_MS) {
            loadPage(0);
        } else {
            stopSwipeRefreshing();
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

    @Override
    public void markShown() {
        super.markShown();
        // 启动banner自动循环
        if (headView != null) {
            headView.startBannerLoop();
        }
        if (!isLoading && !isRefreshMode && homeLoader != null) {
            homeLoader.requestPage(0);
        }
    }

    @Override
    public void markHidden() {
        super.markHidden();
        // 关闭banner自动循环
        if (headView != null) {
            headView.stopBannerLoop();
        }
    }
}

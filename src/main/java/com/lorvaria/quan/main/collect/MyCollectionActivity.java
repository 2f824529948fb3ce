/*
 * Shows the user's saved coupons in a pull-to-refresh list that keeps valid and invalid items
 * apart, with an edit mode for deleting entries. onCreate sets the layout, registers with EventBus
 * and wires the views and listener objects. It then gets the shared CollectRequestManager and
 * starts a load. Progress and results come back as CollectEvent objects whose type selects the
 * page loading, error, empty or list state, or the delete spinner and toasts. Listener classes
 * such as ClearInvalidClickListener and RetryClickListener use the package-private fields
 * presenter and clearInvalidIds, so those fields must stay reachable within the package.
 */
package com.lorvaria.quan.main.collect;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorvaria.quan.base.util.ToastUtils;
import com.lorvaria.quan.business.activity.BaseLoadingActivity;
import com.lorvaria.quan.business.view.CleanCacheDialog;
import com.lorvaria.quan.business.view.CommonErrorView;
import com.lorvaria.quan.business.view.CommonNoDataView;
import com.lorvaria.quan.business.view.CommonPageLoading;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.collect.adapter.CollectAdapter;
import com.lorvaria.quan.main.collect.data.CollectCouponBean;
import com.lorvaria.quan.main.collect.data.MyCollectionBean;
import com.lorvaria.quan.main.collect.event.CollectEvent;
import com.lorvaria.quan.main.collect.request.CollectRequestManager;
import com.lorvaria.quan.main.collect.view.ClearCollectFooterView;
import com.lorvaria.quan.main.collect.view.CollectInvalidHeaderView;
import com.lorvaria.quan.main.view.MainActionBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：我的收藏界面
 */

@Route(path = "/main/collect/MyCollectionActivity")
public class MyCollectionActivity extends BaseLoadingActivity {

    /** 正常优惠券Id */
    private static final int DEFAULT_COUPON_ID = 0;

    /** 无优惠券Id */
    private static final int NO_COUPON_ID      = -1;

    MainActionBar             actionBar;


    private SwipeToLoadLayout swipeLayout;
    private RecyclerView      recyclerView;

    /**
     * Package-private so listener classes in this package can reach it. onDestroy sets it to null,
     * which is why selectedCouponIds and onBackPressed check it first.
     */
    CollectAdapter      couponAdapter;
    private CommonNoDataView  noDataView;
    private CommonErrorView   errorView;

    private View            editBar;
    private TextView        editButton;
    private CommonPageLoading loadingView;
    private ClearCollectFooterView footerView;
    private CollectInvalidHeaderView headerView;


    /**
     * Shared manager obtained from getInstance with the application context; listeners call it
     * directly to reload or delete.
     */
    CollectRequestManager presenter;

    /**
     * List handed to deleteCollections by the footer's clear action; initDefaultIds puts
     * NO_COUPON_ID (-1) into it.
     */
    ArrayList<Integer> clearInvalidIds = new ArrayList<>();
    /**
     * Holds DEFAULT_COUPON_ID (0) after initDefaultIds runs.
     */
    private ArrayList<Integer> defaultIds = new ArrayList<>();

    /** 标记是否加载中 */
    boolean loading = false;

    /** 记录是否已经加载过数据 */
    boolean loaded    = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_collect_layout);
        // Registered before initPresenter starts loading, so events posted during loadCollections
        // reach handleCollectEvent.
        EventBus.getDefault().register(this);
        initViews();
        initPresenter();
        initDefaultIds();
    }

    private void initViews() {
        initActionBar();
        initStateViews();
        initListViews();
    }

    private void initPresenter() {
        presenter = CollectRequestManager.getInstance(getApplicationContext());
        presenter.loadCollections();
    }

    private void initDefaultIds() {
        defaultIds.add(DEFAULT_COUPON_ID);
        clearInvalidIds.add(NO_COUPON_ID);
    }

    private void initActionBar() {
        actionBar = findViewById(R.id.appbar);
        actionBar.setLeftClickListener(new BackClickListener(this));
        actionBar.setRightClickListener(new EditToggleListener(this));
    }

    private void initStateViews() {
        errorView = findViewById(R.id.collect_error);
        noDataView = findViewById(R.id.collect_no_data);
        loadingView = findViewById(R.id.collect_loading);
        errorView.setActionClickListener(new RetryClickListener(this));
        noDataView.setActionClickListener(new BrowseCouponListener(this));
    }

    private void initListViews() {
        swipeLayout = findViewById(R.id.collect_swipe_container);
        editButton = findViewById(R.id.collect_edit_button);
        editBar = findViewById(R.id.collect_edit_bar);
        recyclerView = findViewById(R.id.collect_list_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(MyCollectionActivity.this, LinearLayoutManager.VERTICAL, false));
        couponAdapter = new CollectAdapter(this);
        // Inflated against recyclerView with attachToRoot false, so the parent supplies the layout
        // params while the adapter decides where the view sits in the list.
        headerView = (CollectInvalidHeaderView) getLayoutInflater().inflate(R.layout.main_header_collect_delete_layout,
                recyclerView,false);
        footerView = (ClearCollectFooterView) getLayoutInflater().inflate(R.layout.main_footer_coupon_clear_layout,
                recyclerView, false);
        couponAdapter.setSeparatorView(headerView);
        couponAdapter.setFooterView(footerView);
        recyclerView.setAdapter(couponAdapter);

        footerView.setClearClickListener(new ClearInvalidClickListener(this));
        swipeLayout.setOnRefreshListener(new SwipeRefreshListener(this));

        editButton.setOnClickListener(new EditDeleteClickListener(this));
        recyclerView.addOnScrollListener(new ScrollStateListener(this));
    }

    /** 弹出清除收藏的弹窗 */
    final void showDeleteDialog() {
        CleanCacheDialog dialog = new CleanCacheDialog(this);
        dialog.setTitleText("删除提示");
        dialog.setMessageText("此操作将删除已选择的收藏");
        dialog.setCancelText("取消");
        dialog.setConfirmText("删除");
        dialog.setDialogListener(new DeleteDialogListener(this, dialog));
        dialog.show();
    }


    /** 获取已选择的优惠券Id */
    final ArrayList<Integer> selectedCouponIds() {
        // Returns null rather than an empty list once onDestroy has cleared the adapter, so
        // callers must handle both results.
        if (couponAdapter == null) {
            return null;
        }
        ArrayList<CollectCouponBean> couponBeans = couponAdapter.getSelectedCoupons();
        ArrayList<Integer> ids = new ArrayList<>();
        // Null beans are skipped, so the result can be shorter than the selection; for example,
        // three selected entries with one null yield two ids.
        for (CollectCouponBean couponBean : couponBeans) {
            if (couponBean != null) {
                ids.add(couponBean.getCouponid());
            }
        }
        return ids;
    }

    /**
     * Runs on the main thread because it changes views. Events that arrive after the activity is
     * marked destroyed are ignored, because the view fields may already be null by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCollectEvent(CollectEvent event) {
        if (event == null || destroyed) {
            return;
        }
        switch (event.getType()) {
            case 1: // 开始加载
                loading = true;
                // The full-page loading view appears only before the first successful load, so
                // later reloads such as pull-to-refresh keep the current list visible.
                if (!loaded) {
                    showPageLoading();
                }
                hideNoData();
                hideError();
                break;
            case 2: // 加载成功
                loading = false;
                // Nothing in this class resets loaded, so after the first success a later failure
                // never swaps the list for the error view.
                loaded = true;
                hidePageLoading();
                hideError();
                bindCollectData(event);
                stopRefreshing();
                break;
            case 3: // 加载失败
                loading = false;
                // After an earlier success the existing list stays on screen and only the refresh
                // animation stops.
                if (!loaded) {
                    showError();
                    hideList();
                }
                hidePageLoading();
                stopRefreshing();
                hideNoData();
                break;
            case 4: // 开始删除
                // Deletion uses the base activity's loading indicator rather than the page loading
                // view.
                showLoading();
                break;
            case 5: // 删除成功
                hideLoading();
                // The event goes through bindCollectData, so the list is rebuilt only if its data
                // is a MyCollectionBean.
                bindCollectData(event);
                ToastUtils.show(getApplicationContext(), "删除成功");
                break;
            case 6: // 删除失败
                hideLoading();
                ToastUtils.show(getApplicationContext(), "删除失败，请稍候再试");
                break;
            default:
                break;
        }
    }

    /** 绑定收藏列表数据 */
    private void bindCollectData(CollectEvent event) {

        if (event == null) {
            return;
        }
        Object data = event.getData();
        // Data of any other type is ignored, which leaves the current views unchanged.
        if (data == null || !(data instanceof MyCollectionBean)) {
            return;
        }
        MyCollectionBean collectionBean = (MyCollectionBean) data;
        ArrayList<CollectCouponBean> normalCoupons = collectionBean.getEfficacious_collected_coupon_list();
        ArrayList<CollectCouponBean> invalidCoupons = collectionBean.getInvalid_collected_coupon_list();

        // The empty state is chosen when the valid list is null, or when both lists are empty. For
        // example, an empty valid list with two invalid coupons still shows the list, but a null
        // valid list shows no data even when invalid coupons exist.
        if (normalCoupons == null || (normalCoupons.isEmpty() && (invalidCoupons == null || invalidCoupons.isEmpty()))) {
            showNoData();
            hideList();
            resetEditState();
            actionBar.hideRightView();
        }else {
            // The invalid flag is set on the beans themselves, so the adapter receives them
            // already marked.
            if (invalidCoupons != null) {
                for (CollectCouponBean couponBean : invalidCoupons) {
                    if (couponBean != null) {
                        couponBean.setInvalid(true);
                    }
                }
            }
            // Each rebind leaves manage mode and resets the edit controls, so the screen returns
            // to browsing after every load or successful delete.
            couponAdapter.setManageMode(false);
            couponAdapter.setData(normalCoupons, invalidCoupons);
            couponAdapter.notifyDataSetChanged();
            resetEditState();
            actionBar.showRightView();
            showList();
        }
    }

    /** 重置编辑状态 */
    private void resetEditState() {
        // Restores the right action label and hides both the clear footer and the bottom edit bar;
        // this runs whenever data is rebound or manage mode ends.
        actionBar.setRightText("编辑");
        hideClearFooter();
        hideEditBar();
    }

    @Override
    public void onBackPressed() {
        // While managing, back only leaves manage mode; a second press closes the screen.
        if (couponAdapter != null && couponAdapter.isManageMode()) {
            couponAdapter.setManageMode(false);
            couponAdapter.notifyDataSetChanged();
            resetEditState();
        }else {
            super.onBackPressed();
        }
    }

    /** 停止下拉刷新动画 */
    final void stopRefreshing() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    final void hideClearFooter() {
        if (footerView != null) {
            footerView.hideContainer();
        }
    }

    final void showClearFooter() {
        if (footerView != null) {
            footerView.showContainer();
        }
    }

    /** 显示底部编辑按钮 */
    final void showEditBar() {
        ViewUtils.show(editBar);
    }

    /** 隐藏底部编辑按钮 */
    final void hideEditBar() {
        ViewUtils.hide(editBar);
    }

    /** 显示收藏列表 */
    private void showList() {
        ViewUtils.show(recyclerView);
        // The list gets a gray background; the empty and error states switch it back to white.
        if(swipeLayout != null) {
            swipeLayout.setBackgroundColor(Color.parseColor("#f3f3f3"));
        }
    }

    /** 隐藏收藏列表 */
    private void hideList() {
        ViewUtils.hide(recyclerView);
    }

    /** 显示加载 */
    private void showPageLoading() {
        ViewUtils.show(loadingView);
    }

    /** 隐藏加载 */
    private void hidePageLoading() {
        ViewUtils.hide(loadingView);
    }

    /** 显示无数据 */
    private void showNoData() {
        ViewUtils.show(noDataView);
        if(swipeLayout != null) {
            swipeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    /** 隐藏无数据 */
    private void hideNoData() {
        ViewUtils.hide(noDataView);
    }

    /** 显示加载失败 */
    private void showError() {
        ViewUtils.show(errorView);
        if(swipeLayout != null) {
            swipeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    /** 隐藏加载失败 */
    private void hideError() {
        ViewUtils.hide(errorView);
    }

    /** 释放内存 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. The view references are cleared afterwards, so
        // code that can run after this point must null-check them.
        EventBus.getDefault().unregister(this);
        swipeLayout = null;
        couponAdapter = null;
        recyclerView = null;
        errorView = null;
        noDataView = null;
        loadingView = null;
        actionBar = null;
    }

}

/*
 * Lists fast-food businessmen in a grid, fed by events from the shared CouponModel. onCreate
 * builds the views and adapter, registers this activity on the default EventBus and only then
 * starts the load; onDestroy unregisters it. handleCouponEvent receives loading, error and loaded
 * events on the main thread and copies loaded items into businessList. refreshContent then
 * switches between the grid and the no-data view. BusinessAdapter reads businessList directly, so
 * each change to that list is followed by notifyDataSetChanged.
 */
package com.lorvaria.quan.main.fastfood;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.quan.business.activity.BaseLoadingActivity;
import com.lorvaria.quan.business.view.CommonErrorView;
import com.lorvaria.quan.business.view.CommonNoDataView;
import com.lorvaria.quan.business.view.CommonPageLoading;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.lorvaria.quan.main.coupon.loader.CouponModel;
import com.lorvaria.quan.main.fastfood.model.BussinessManBean;
import com.lorvaria.quan.main.view.MainActionBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/fastfood/FastFoodActivity")
public class FastFoodActivity extends BaseLoadingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.Layout.activity_fast_food);
        // Registered before the load starts, since EventBus does not deliver events posted before
        // registration to this subscriber.
        EventBus.getDefault().register(this);
        initViews();
        initGridView();
        // Kept last: a MAIN-mode event posted from the main thread is delivered at once, and the
        // handler then needs the views and adapter made above.
        initCouponManager();
    }

    CouponModel couponManager;

    private void initCouponManager() {
        // Results are not returned here; they arrive as CouponEvents in handleCouponEvent.
        couponManager = CouponModel.getInstance(getApplicationContext());
        couponManager.loadBusinessmen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private MainActionBar actionBar;

    private GridView gridView;

    private void initGridView() {
        gridView = (GridView)findViewById(AppResource.Id.fast_food_grid);
        gridView.setOnItemClickListener(new FastFoodItemClickListener(this));

        adapter = new BusinessAdapter();
        gridView.setAdapter(adapter);
    }

    private void initViews() {
        actionBar = (MainActionBar)findViewById(AppResource.Id.action_bar);
        actionBar.setLeftClickListener(new FastFoodCloseClickListener(this));

        loadingView = (CommonPageLoading)findViewById(AppResource.Id.page_loading);
        errorView = (CommonErrorView)findViewById(AppResource.Id.error_view);
        noDataView = (CommonNoDataView)findViewById(AppResource.Id.no_data_view);

        errorView.setActionClickListener(new FastFoodRefreshClickListener(this));
    }

    /**
     * Backing list for BusinessAdapter. It is changed in place on each load, so the adapter keeps
     * the same reference.
     */
    List<BussinessManBean> businessList = new ArrayList<>();

    /**
     * Set once the first result, error or list, arrives. After that a new load no longer brings up
     * the full-page spinner over the current content.
     */
    private boolean dataLoaded;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCouponEvent(CouponEvent event) {

        switch (event.getType()) {
            // businessman loading started
            case CouponEvent.BUSINESSMEN_LOADING:
                if (!dataLoaded)
                    showPageLoading();
                break;
            // businessman loading failed
            case CouponEvent.BUSINESSMEN_ERROR:
                dataLoaded = true;
                // refreshContent runs first and may show the no-data view for an empty list. The
                // calls after it then hide that view and show the error view, so the error view is
                // the one left visible.
                refreshContent();
                hidePageLoading();
                hideNoData();
                showError();
                break;
            // businessman list loaded
            case CouponEvent.BUSINESSMEN_LOADED:
                dataLoaded = true;
                hidePageLoading();
                // Cleared before copying, so a null data payload leaves the list empty and
                // refreshContent shows the no-data view.
                businessList.clear();
                ArrayList<BussinessManBean> bussinessMen = (ArrayList<BussinessManBean>)event.getData();

                if (bussinessMen != null) {
                    businessList.addAll(bussinessMen);
                }

                refreshContent();
                break;
        }
    }

    /**
     * These show/hide helpers do nothing for a view that is null or already in the wanted state.
     */
    private void showGrid() {
        if (gridView != null) {
            if (gridView.getVisibility() != View.VISIBLE)
                gridView.setVisibility(View.VISIBLE);
        }
    }

    private void hideGrid() {
        if (gridView != null && gridView.getVisibility() != View.GONE) {
            gridView.setVisibility(View.GONE);
        }
    }

    private CommonPageLoading loadingView;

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

    private CommonErrorView errorView;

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

    private CommonNoDataView noDataView;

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


    private BusinessAdapter adapter;

    /**
     * A non-empty list shows the grid, hides the error and no-data views and redraws the items. An
     * empty list hides the grid and shows the no-data view, leaving the error view as it was.
     */
    private void refreshContent() {
        if (businessList.size() != 0) {
            showGrid();
            hideError();
            hideNoData();
            adapter.notifyDataSetChanged();
        } else {
            hideGrid();
            showNoData();
        }
    }


    /**
     * One cell per businessList item, with the tag name as its title and an image loaded from the
     * URL returned by getFast_food_img.
     */
    private class BusinessAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return businessList.size();
        }

        @Override
        public Object getItem(int position) {
            return businessList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; the items carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A cell is inflated only when no recycled view is given. Its holder is stored as the
            // tag, so recycled cells skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(AppResource.Layout.item_fast_food, parent, false);
                holder.title = (TextView)convertView.findViewById(AppResource.Id.item_title);
                holder.image = (ImageView)convertView.findViewById(AppResource.Id.item_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Title and image are set on every call, since a recycled cell still shows the item it
            // last held.
            holder.title.setText(businessList.get(position).getTag_name());
            ImageLoader.getInstance().displayImage(businessList.get(position).getFast_food_img(), holder.image);
            return convertView;
        }

        private class ViewHolder {
            TextView title;
            ImageView image;
        }
    }
}

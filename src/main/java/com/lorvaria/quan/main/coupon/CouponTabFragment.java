/*
 * Shows coupon categories as swipeable tabs: one CouponListFragment per category in a ViewPager,
 * with a scrollable title strip above it. loadData binds the views, attaches an empty
 * CouponPagerAdapter and asks CouponModel for the category list. The TYPES_* CouponEvents then
 * drive the loading, error, no-data and content views. TYPES_LOADED builds the list fragments and
 * a MagicIndicator navigator over the same category list, and TAB_SELECTED events move the pager
 * to the tab with the given tag id. rotationFor, alphaFor and scaleFor turn an overscroll offset
 * into rotation, alpha and scale values, which resetCategoryButton returns to their defaults.
 * TabPageChangeListener uses currentPage and lastSelectedPage to mark list fragments shown or
 * hidden.
 */
package com.lorvaria.quan.main.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.business.analytics.StatHelper;
import com.lorvaria.quan.business.fragment.BaseDialogFragment;
import com.lorvaria.quan.business.fragment.BaseFragment;
import com.lorvaria.quan.business.view.CommonErrorView;
import com.lorvaria.quan.business.view.CommonNoDataView;
import com.lorvaria.quan.business.view.CommonPageLoading;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.coupon.adapter.CouponPagerAdapter;
import com.lorvaria.quan.main.coupon.data.CouponTabBean;
import com.lorvaria.quan.main.coupon.event.CouponEvent;
import com.lorvaria.quan.main.coupon.loader.CouponModel;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.HorizontalScrollViewOverScrollDecorAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 券类目Fragment
 *
 */
public class CouponTabFragment extends BaseDialogFragment {
    /**
     * Subtracted in scaleFor, so even offset 0 gives a scale of 0.92 rather than 1.
     */
    private final static float SCALE_OFFSET = 0.08f;

    private View rootView;
    private CommonPageLoading loadingView;
    private CommonNoDataView noDataView;
    private CommonErrorView errorView;

    /**
     * Holds the title strip and category button; shown and hidden together with the pager.
     */
    private View indicatorContainer;
    HorizontalScrollView tabScrollView;

    ImageView categoryButton;
    private MagicIndicator tabIndicator;
    ViewPager viewPager;
    CouponPagerAdapter pagerAdapter;

    /**
     * A position in this list is used as a pager position by selectTabById, getTabFragment and the
     * page change listener.
     */
    ArrayList<BaseFragment> tabFragments;

    //判断是否初始化数据成功
    private boolean dataLoaded = false;
    //判断是否正在加载数据
    private boolean loading = false;

    CouponModel loader;
    /**
     * Pager position, read after tabs are built and each time scrolling settles to idle.
     */
    int currentPage;
    /**
     * Position whose list fragment was last marked shown; starts at 0, the pager's first page.
     */
    int lastSelectedPage = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.al_home_fragment_coupon, null);
        lazyLoad();
        return rootView;
    }

    @Override
    public void loadData() {
        // setupPager needs the viewPager that initViews finds, and loadCouponData needs the
        // adapter that setupPager attaches.
        initViews();
        setupPager();
        loadCouponData();
    }

    private void initViews() {
        bindStateViews();
        bindCategoryViews();
        bindTabScroll();
    }

    private void bindStateViews() {
        loadingView = (CommonPageLoading) rootView.findViewById(R.id.coupon_tab_loading);
        noDataView = (CommonNoDataView) rootView.findViewById(R.id.coupon_tab_no_data);
        errorView = (CommonErrorView) rootView.findViewById(R.id.coupon_tab_error);
        // The retry listener is set once here and serves every later failure.
        errorView.setActionClickListener(new RetryClickListener(this));
    }

    private void bindCategoryViews() {
        indicatorContainer = rootView.findViewById(R.id.coupon_indicator_container);
        categoryButton = (ImageView) rootView.findViewById(R.id.coupon_tab_category_button);
        tabIndicator = (MagicIndicator) rootView.findViewById(R.id.coupon_tab_indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.coupon_tab_container);

        categoryButton.setOnClickListener(new CategoryClickListener(this));
    }

    private void bindTabScroll() {
        tabScrollView = (HorizontalScrollView) rootView.findViewById(R.id.coupon_tab_scroll_view);
        // The decorator is not kept in a field; its update listener receives the strip's
        // overscroll offsets.
        new HorizontalOverScrollBounceEffectDecorator(new HorizontalScrollViewOverScrollDecorAdapter(tabScrollView)).setOverScrollUpdateListener(new TabScrollListener(this));
    }

    /**
     * Twice the offset: offset 45 gives 90.
     */
    float rotationFor(float offset) {
        return 2 * offset;
    }

    /**
     * 255 minus the offset, truncated and floored at 0: offset 100.7 gives 154, and offset 300
     * gives 0.
     */
    int alphaFor(float offset) {
        int alpha = (int) (255.0f - offset);
        if (alpha <= 0) {
            alpha = 0;
        }
        return alpha;
    }

    /**
     * Offset 200 gives 1 - 0.2 - 0.08 = 0.72. From about offset 920 the result reaches 0 or less
     * and is replaced by 0.1.
     */
    float scaleFor(float offset) {
        float scale = 1.0f - offset / 1000.f - SCALE_OFFSET;
        if (scale <= 0) {
            scale = 0.1f;
        }
        return scale;
    }

    final void resetCategoryButton() {
        categoryButton.setRotation(0);
        // View alpha is a float where 1 is fully opaque, unlike the 0 to 255 range alphaFor
        // returns.
        categoryButton.setAlpha(1);
        categoryButton.setScaleX(1.0f);
        categoryButton.setScaleY(1.0f);
    }

    private void setupPager() {
        // Starts empty, so a TAB_SELECTED event before the categories load matches nothing.
        tabFragments = new ArrayList<>();
        // The pages are fragments nested in this one, so they go through the child fragment
        // manager.
        pagerAdapter = new CouponPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    private void loadCouponData() {
        loader = CouponModel.getInstance(getActivity());
        // The answer arrives as TYPES_* CouponEvent posts handled below.
        loader.loadCouponTypes();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCouponEvent(final CouponEvent event) {
        if (event == null || destroyed) {
            return;
        }

        switch (event.getType()) {
            case CouponEvent.TYPES_LOADING: // 类目开始加载
                loading = true;
                // Spinner only before the first success; a reload with tabs already shown keeps
                // them visible.
                if (!dataLoaded) {
                    showLoading();
                }
                hideNoData();
                hideError();
                break;
            case CouponEvent.TYPES_ERROR: // 类目加载失败
                // Any failure hides the tabs and pager and shows the error view, whose retry
                // listener was set in bindStateViews.
                loading = false;
                hideLoading();
                hideContent();
                showError();
                hideNoData();
                break;
            case CouponEvent.TYPES_LOADED: // 类目加载成功
                loading = false;
                // dataLoaded is set before handleCouponData, which clears it again if building the
                // tabs throws.
                dataLoaded = true;
                hideLoading();
                hideError();
                handleCouponData(event);
                break;
            case CouponEvent.TAB_SELECTED: // 选中指定类目
                selectTabById(event);
                break;
            default:
                break;
        }
    }

    /**
     * 根据tagId自动跳转到对应的Tab
     */
    private void selectTabById(CouponEvent event) {
        // Moves the pager to the first tab whose key_tag_id argument equals the event's extra int,
        // and reports the event's text as the category name. Before the tabs exist, or with no
        // matching tab, nothing happens.
        if (event == null || tabFragments == null) {
            return;
        }
        int tagId = event.getExtraInt();
        String tagName = event.getExtraText();
        for (int i = 0; i < tabFragments.size(); i++) {
            BaseFragment fragment = tabFragments.get(i);
            if (fragment == null || fragment.getArguments() == null) {
                continue;
            }
            if (tagId == fragment.getArguments().getInt("key_tag_id")) {
                viewPager.setCurrentItem(i);
                StatHelper.reportClick(getContext(), "Coupon_Page", "Category_Open_" + tagName, "Coupon_Page_" + tagName);
                break;
            }
        }

    }

    /**
     * The event data is accepted only as an ArrayList and cast unchecked to CouponTabBean
     * elements. An empty or missing list shows the no-data view. An exception while building tabs
     * shows the error view and clears dataLoaded, so markShown asks for the categories again. An
     * element that is not a CouponTabBean fails in createTabFragments with a ClassCastException
     * and takes this path.
     */
    private void handleCouponData(final CouponEvent event) {
        if (event == null || pagerAdapter == null) {
            return;
        }
        try {
            Object extra = event.getData();
            ArrayList<CouponTabBean> tabs = null;
            if (extra != null && extra instanceof ArrayList) {
                tabs = (ArrayList<CouponTabBean>) extra;
            }
            if (tabs != null && !tabs.isEmpty()) {
                // Fragments and indicator are built before the adapter is given the same lists and
                // refreshed.
                createTabFragments(tabs);
                setupTabIndicator(tabs);
                pagerAdapter.setFragments(tabFragments);
                pagerAdapter.setTabs(tabs);
                pagerAdapter.notifyDataSetChanged();
                showContent();
                // Read after the refresh, so it holds the pager's position over the new tabs.
                currentPage = viewPager.getCurrentItem();
            } else {
                hideContent();
                showNoData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            hideContent();
            showError();
            dataLoaded = false;
        }
    }


    private void setupTabIndicator(ArrayList<CouponTabBean> tabs) {
        // A new navigator is built on each successful load; the ViewPagerHelper binding keeps the
        // selected title in step with page scrolls.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());

        // 36 dp of right padding after the last title.
        commonNavigator.setRightPadding(ScreenUtils.dpToPx(36.0f));
        commonNavigator.setAdapter(new TabIndicatorAdapter(this, tabs));

        tabIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }


    private void createTabFragments(ArrayList<CouponTabBean> tabs) {
        // Replaces the previous fragments in place; a null category gets no fragment.
        if (tabs == null || tabs.isEmpty()) {
            return;
        }

        if (tabFragments == null) {
            tabFragments = new ArrayList<>();
        }
        tabFragments.clear();
        for (int i = 0; i < tabs.size(); i++) {
            // Each page gets the key_tag_id and key_tag_name arguments that CouponListFragment
            // reads in readArguments.
            CouponListFragment listFragment = new CouponListFragment();
            Bundle bundle = new Bundle();
            CouponTabBean tab = tabs.get(i);
            if (tab != null) {
                bundle.putInt("key_tag_id", tab.getTagid());
                bundle.putString("key_tag_name", tab.getTag_name());
                listFragment.setArguments(bundle);
                tabFragments.add(listFragment);
            }
        }
    }

    BaseFragment getTabFragment(int index) {
        // Null before setupPager has created the list and after onDestroy has cleared it.
        return tabFragments == null ? null : tabFragments.get(index);
    }


    private void showLoading() {
        ViewUtils.show(loadingView);
    }

    private void hideLoading() {
        ViewUtils.hide(loadingView);
    }

    private void showNoData() {
        ViewUtils.show(noDataView);
    }

    private void hideNoData() {
        ViewUtils.hide(noDataView);
    }

    private void showError() {
        // Sets visibility directly rather than through ViewUtils, and only when it would change.
        if (errorView != null && errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideError() {
        if (errorView != null && errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showContent() {
        if (indicatorContainer != null && indicatorContainer.getVisibility() != View.VISIBLE) {
            indicatorContainer.setVisibility(View.VISIBLE);
        }
        if (viewPager != null && viewPager.getVisibility() != View.VISIBLE) {
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    private void hideContent() {
        if (indicatorContainer != null && indicatorContainer.getVisibility() != View.GONE) {
            indicatorContainer.setVisibility(View.GONE);
        }
        if (viewPager != null && viewPager.getVisibility() != View.GONE) {
            viewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean needsLazyLoad() {
        return false;
    }

    @Override
    public void markShown() {
        super.markShown();
        // Asks again only when no request is running and no categories have loaded; loader is null
        // until loadData has run.
        if (!loading && !dataLoaded && loader != null) {
            loader.loadCouponTypes();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Fragments and adapter data are dropped after unregistering, so no late event reaches
        // them.
        if (tabFragments != null) {
            tabFragments.clear();
            tabFragments = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter.clearData();
            pagerAdapter = null;
        }
        tabScrollView = null;
        viewPager = null;
        tabIndicator = null;
        categoryButton = null;
        loader = null;
    }
}

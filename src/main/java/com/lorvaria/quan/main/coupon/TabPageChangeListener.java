package com.lorvaria.quan.main.coupon;

import android.support.v4.view.ViewPager;

import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.business.analytics.StatHelper;
import com.lorvaria.quan.business.fragment.BaseFragment;
import com.lorvaria.quan.main.coupon.data.CouponTabBean;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final CouponTabFragment fragment;

    TabPageChangeListener(CouponTabFragment tabFragment) {
        fragment = tabFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.tabScrollView != null) {
            fragment.tabScrollView.setScrollX(ScreenUtils.dpToPx((float) (position * 50)));
        }
        if (fragment.pagerAdapter != null && fragment.pagerAdapter.getTabs() != null && position < fragment.pagerAdapter.getTabs().size()) {
            CouponTabBean tab = (CouponTabBean) fragment.pagerAdapter.getTabs().get(position);
            String tag = tab.getTag_name();
            StatHelper.reportPreview(fragment.getContext(), "Coupon_Page", "Category_Slide_" + tag, "Coupon_Page_" + tag);
            StatHelper.reportClick(fragment.getContext(), "Coupon_Page", "Category_Slide_" + tag, "Coupon_Page_" + tag);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (fragment.tabFragments == null || fragment.destroyed) {
            return;
        }
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                fragment.currentPage = fragment.viewPager.getCurrentItem();
                // 判断是否发生了变化
                if (fragment.lastSelectedPage != fragment.currentPage) {
                    BaseFragment lastFragment = fragment.getTabFragment(fragment.lastSelectedPage);
                    if (lastFragment != null) {
                        lastFragment.markHidden();
                    }
                    fragment.lastSelectedPage = fragment.currentPage;
                    BaseFragment currentFragment = fragment.getTabFragment(fragment.currentPage);
                    if (currentFragment != null) {
                        currentFragment.markShown();
                    }
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
            default:
                break;
        }
    }
}

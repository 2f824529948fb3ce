/*
 * Switches the fragment's pager to the tapped tab and reports the selection to analytics, with the
 * tab's tag name in both the event and the page name.
 */
package com.lorvaria.quan.main.coupon;

import android.view.View;

import com.lorvaria.quan.business.analytics.StatHelper;
import com.lorvaria.quan.main.coupon.data.CouponTabBean;

class TabItemClickListener implements View.OnClickListener {
    final TabIndicatorAdapter adapter;
    final int index;

    TabItemClickListener(TabIndicatorAdapter adapter, int pageIndex) {
        this.adapter = adapter;
        index = pageIndex;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.viewPager.setCurrentItem(index);
        // index serves as both the pager page and the position in tabBeans, so the two lists must
        // line up.
        String tag = ((CouponTabBean) adapter.tabBeans.get(index)).getTag_name();
        StatHelper.reportClick(adapter.fragment.getContext(), "Coupon_Page", "Category_Select_" + tag, "Coupon_Page_" + tag);
    }
}

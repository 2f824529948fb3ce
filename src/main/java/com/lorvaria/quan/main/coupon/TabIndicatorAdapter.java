/*
 * Supplies MagicIndicator's CommonNavigator with one title per category and one line indicator
 * under the selected title. The category list is kept as a raw ArrayList, and each element is cast
 * to CouponTabBean when its title view is built. A null list counts as zero titles. Each title
 * gets a TabItemClickListener holding this adapter and the title's index.
 */
package com.lorvaria.quan.main.coupon;

import android.content.Context;
import android.graphics.Color;

import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.main.coupon.data.CouponTabBean;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

class TabIndicatorAdapter extends CommonNavigatorAdapter {
    final CouponTabFragment fragment;
    /**
     * Same list instance CouponTabFragment gives the pager adapter, so title i and page i name the
     * same category.
     */
    final ArrayList tabBeans;

    TabIndicatorAdapter(CouponTabFragment tabFragment, ArrayList tabs) {
        fragment = tabFragment;
        tabBeans = tabs;
    }

    @Override
    public int getCount() {
        return tabBeans == null ? 0 : tabBeans.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(((CouponTabBean) tabBeans.get(index)).getTag_name());
        // Titles use one color unselected and the indicator's color when selected.
        simplePagerTitleView.setNormalColor(Color.parseColor("#909090"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#ff4468"));
        simplePagerTitleView.setTextSize(13);
        simplePagerTitleView.setOnClickListener(new TabItemClickListener(this, index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(2);
        // Width, height and corner radius are given in dp and converted to pixels.
        linePagerIndicator.setLineWidth(ScreenUtils.dpToPx(27.0f));
        linePagerIndicator.setLineHeight(ScreenUtils.dpToPx(2.0f));
        linePagerIndicator.setRoundRadius(ScreenUtils.dpToPx(3.0f));
        linePagerIndicator.setColors(new Integer[]{Color.parseColor("#ff4468")});
        return linePagerIndicator;
    }
}

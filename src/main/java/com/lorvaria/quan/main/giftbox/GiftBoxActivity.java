/*
 * Gift box page: it reads a JSON array of gift box beans from the launching intent, closes at once
 * when there is nothing to show, and otherwise displays the boxes in a ViewPager. Touches on the
 * surrounding container are forwarded to the pager by PagerTouchListener, which reads the
 * package-visible pager field, so that field is set before the listener is attached. finish pairs
 * the exit animation with the enter animation set in onCreate, and onDestroy releases the
 * adapter's views.
 */
package com.lorvaria.quan.main.giftbox;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.business.activity.BaseLoadingActivity;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.home.data.HomeGiftBoxBean;

import java.util.List;

/**
 * 礼品盒页面
 */
public class GiftBoxActivity extends BaseLoadingActivity {

    public static final String EXTRA_GIFTBOX_DATA = "GIFTBOX_DATA";

    ViewPager pager;

    private GiftBoxPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(AppResource.Anim.enterAnim, 0);
        setContentView(AppResource.Layout.giftBoxLayout);
        Intent intent = getIntent();
        if(intent != null){
            String data = intent.getStringExtra(EXTRA_GIFTBOX_DATA);
            List<HomeGiftBoxBean> giftBoxList = JSON.parseArray(data, HomeGiftBoxBean.class);
            // A null parse result, such as from a missing extra, or an empty list leaves nothing
            // to page through, so the page closes.
            if(giftBoxList == null || giftBoxList.size() < 1){
                finish();
            }else{
                showGiftBoxes(giftBoxList);
            }
        }else{
            finish();
        }
    }

    private void showGiftBoxes(List<HomeGiftBoxBean> giftBoxList){
        View container = findViewById(AppResource.Id.touchContainerId);
        pager = (ViewPager) findViewById(AppResource.Id.giftBoxPagerId);
        // Up to three off-screen pages on each side stay created, so neighbouring boxes remain
        // laid out while fading.
        pager.setOffscreenPageLimit(3);
        pager.setPageMargin(ScreenUtils.dpToPx(20.0F));

        adapter = new GiftBoxPagerAdapter(getApplicationContext(), giftBoxList);
        pager.setPageTransformer(true, new FadePageTransformer());
        pager.setAdapter(adapter);
        findViewById(AppResource.Id.closeButtonId).setOnClickListener(new CloseClickListener(this));
        container.setOnTouchListener(new PagerTouchListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AppResource.Anim.exitAnim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adapter != null){
            adapter.releaseViews();
            adapter = null;
        }
    }
}

/*
 * Click handler for a gift box banner: it parses the bean's action string as a Uri and hands it to
 * ARouter to navigate, silently swallowing any exception that parsing or navigation throws.
 */
package com.lorvaria.quan.main.giftbox;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.main.home.data.HomeGiftBoxBean;

class BannerClickListener implements View.OnClickListener {

    final GiftBoxPagerAdapter adapter;
    final HomeGiftBoxBean bean;

    BannerClickListener(GiftBoxPagerAdapter adapter, HomeGiftBoxBean bean){
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        try{
            ARouter.getInstance()
                    .build(Uri.parse(bean.getAction()))
                    .navigation();
        }catch (Exception e){}
    }
}

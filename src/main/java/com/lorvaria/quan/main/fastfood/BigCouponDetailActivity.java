/*
 * Shows one coupon image full-screen from a URL passed in the route's "imgurl" extra. onCreate
 * runs the superclass first, then finishes at once if imgUrl is still null, so no layout is built
 * and nothing is loaded. Otherwise initViews gives the close button a listener that holds this
 * activity, and loads the image, cached on disk, into the big image view.
 */
package com.lorvaria.quan.main.fastfood;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.quan.business.activity.BaseActivity;
import com.lorvaria.quan.main.AppResource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

@Route(path = "/main/fastfood/BigCouponDetailActivity")
public class BigCouponDetailActivity extends BaseActivity {

    @Autowired(name = "imgurl")
    public String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (imgUrl == null) {
            finish();
            return;
        }
        setContentView(AppResource.Layout.activity_big_coupon_detail);
        initViews();
    }

    private void initViews() {
        View closeButton = findViewById(AppResource.Id.close_button);
        closeButton.setOnClickListener(new FinishClickListener(this));

        ImageView couponImage = (ImageView) findViewById(AppResource.Id.big_coupon_image);
        ImageLoader.getInstance().displayImage(imgUrl, couponImage, new DisplayImageOptions.Builder().cacheOnDisk(true).build());
    }
}

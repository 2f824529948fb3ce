/*
 * Gives every screen a shared base that injects ARouter fields on create and again on each new
 * intent, optionally runs RouteInjector, reports resume and pause to Umeng analytics, and raises a
 * public destroyed flag that subclasses check before touching the UI.
 */
package com.lorvaria.quan.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.base.util.RouteInjector;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

    /**
     * Activity销毁标识
     */
    public boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);

        // Subclasses return false from shouldInjectRoute to skip RouteInjector, while ARouter
        // injection still runs.
        if (shouldInjectRoute()) {
            RouteInjector.inject(this);
        }
    }

    protected boolean shouldInjectRoute() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because ARouter reads extras through getIntent; without it
        // the fields would be filled from the intent that first started the activity.
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so showLoading in BaseLoadingActivity refuses to show a
        // dialog once teardown has begun.
        destroyed = true;
        super.onDestroy();
    }

}

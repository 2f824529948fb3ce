/*
 * Shows a full-screen loading dialog that cannot be cancelled and whose one view plays an
 * animation loaded from resources. The layout, animation, window size and cancel behaviour are all
 * set up once in onCreate. After that, onStart and onStop only switch that view between visible
 * and invisible each time the dialog is shown or hidden.
 */
package com.lorvaria.quan.business.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.lorvaria.quan.business.BusinessResources;

/**
 * 通用类型的加载动画
 */
public class LoadingDialog extends AlertDialog {


    private View loadingView;

    public LoadingDialog(Context context) {
        super(context, BusinessResources.StyleRes.loading_dialog_style);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(BusinessResources.LayoutRes.loading_dialog_layout);
        loadingView = findViewById(BusinessResources.IdRes.loading_view);
        // Attaching the animation and then starting it needs loadingView to be found in the layout
        // set just above; a missing id would fail here.
        loadingView.setAnimation(AnimationUtils.loadAnimation(getContext(), BusinessResources.AnimRes.loading_anim));
        loadingView.getAnimation().start();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Resources res = getContext().getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Width and height come from the display metrics, so the dialog window covers the whole
        // screen, for example 1080 by 1920 pixels.
        lp.width = metrics.widthPixels;
        lp.height = metrics.heightPixels;
        window.setAttributes(lp);
        // The back key and outside touches do not close it; the caller must call dismiss.
        setCancelable(false);
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    protected void onStart() {
        // loadingView is assigned only in initView, hence the null check before changing its
        // visibility.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }
        super.onStop();
    }
}

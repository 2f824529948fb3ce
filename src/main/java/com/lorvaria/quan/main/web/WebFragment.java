package com.lorvaria.quan.main.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.base.thread.TaskExecutor;
import com.lorvaria.quan.business.account.AccountListener;
import com.lorvaria.quan.business.account.AccountService;
import com.lorvaria.quan.business.account.model.UserInfoBean;
import com.lorvaria.quan.business.debug.DebugUtils;
import com.lorvaria.quan.business.dialog.TwoInputDialog;
import com.lorvaria.quan.business.fragment.BaseDialogFragment;
import com.lorvaria.quan.business.view.QuanWebView;
import com.lorvaria.quan.business.web.QuanWebChromeClient;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.main.tab.TabDataManager;
import com.lorvaria.quan.main.view.MainActionBar;

import java.io.File;

/**
 * 网页fragment
 */
public class WebFragment extends BaseDialogFragment implements AccountListener, QuanWebView.FileChooserListener, QuanWebChromeClient.UploadListener {

    public static final int PICK_REQUEST_CODE = 1000;
    public static final int CAPTURE_REQUEST_CODE = 1001;

    private MainActionBar actionBar;

    QuanWebView webView;

    private String loadUrl;

    //账号服务
    private AccountService accountService;
    private ViewGroup rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(AppResource.Layout.fragmentWeb, container, false);
        lazyLoad();

        return rootView;
    }

    private boolean urlLoaded;

    @Override
    public void markShown() {
        if (!urlLoaded) {
            loadPageUrl();
        }
    }


    @Override
    public void loadData() {
        actionBar = (MainActionBar) rootView.findViewById(AppResource.Id.actionBar);
        actionBar.setLeftClickListener(new ActionBarBackListener(this));

        webView = (QuanWebView) rootView.findViewById(AppResource.Id.webView);
        webView.setUploadListener((QuanWebChromeClient.UploadListener) this);
        webView.setFileChooserListener((QuanWebView.FileChooserListener) this);
        webView.setLoadingEnabled(true);

        accountService = (AccountService) ARouter.getInstance().build("/account/provider/AccountService").navigation();
        if (null != accountService) {
            accountService.registerListener(this);
        }
    }

    @Override
    public boolean needsLazyLoad() {

        boolean result = false;

        String url = buildUrl();

        if (null != webView && webView.canGoBack()) {
            if (null != url && !url.equals(webView.getWebView().getUrl())) {
                webView.goBack();
                result = true;
            }
        }

        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
        }
        if (accountService != null) {
            accountService.unregisterListener(this);
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onFinish() {

    }

    ValueCallback<Uri> uploadCallback;
    ValueCallback<Uri[]> uploadCallbackArray;

    String photoFileName;

    TwoInputDialog chooserDialog;

    boolean pickerCancelled;


    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        this.uploadCallback = filePathCallback;
        showUploadChooser();
    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {

        this.uploadCallbackArray = filePathCallback;
        showUploadChooser();
    }

    private void showUploadChooser() {
        if (null == chooserDialog) {
            chooserDialog = new TwoInputDialog(getContext());
            chooserDialog.setCancelable(true);
            chooserDialog.setTexts(getString(AppResource.StringRes.takePhoto), getString(AppResource.StringRes.chooseFromGallery));
            chooserDialog.setListener(new UploadChooserListener(this));
            chooserDialog.setOnShowListener(new UploadShowListener(this));
            chooserDialog.setOnDismissListener(new UploadDismissListener(this));
        }
        chooserDialog.show();
    }


    //打开gallery选择器
    protected void openGalleryPicker() {
        Intent pick = new Intent();
        pick.setAction(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pick, PICK_REQUEST_CODE);
    }

    //调起相机
    protected void openCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            photoFileName = "/" + System.currentTimeMillis()+".jpg";
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //指定开启系统相机的Action
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoFileName)));
            this.startActivityForResult(captureIntent, CAPTURE_REQUEST_CODE);
        } else {
            //拍不了照: 选择框关闭时回调空值
            pickerCancelled = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == PICK_REQUEST_CODE || requestCode == CAPTURE_REQUEST_CODE) && resultCode == Activity.RESULT_OK) {
            //转换Uri

            TaskExecutor.execute(new FileResultTask(this, requestCode, data));

        } else if (resultCode == Activity.RESULT_CANCELED) {
            try {
                if (null != uploadCallback) {
                    uploadCallback.onReceiveValue(null);
                }

                if (null != uploadCallbackArray) {
                    uploadCallbackArray.onReceiveValue(null);
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void updateActionBar() {

        if (!isViewDestroyed() && null != actionBar && webView != null) {
            String url = webView.getWebView().getUrl();
            String sysUrl = buildUrl();
            if (webView.canGoBack() && null != sysUrl && !sysUrl.equals(url)) {
                actionBar.showLeftView();
            } else {
                actionBar.hideLeftView();
            }
        }
    }

    @Override
    public void onCancel() {
        if (!isViewDestroyed()) {
            //只在页面链接发生变化的时候才重新loadUrl
            if (null != webView) {
                String requestUrl = buildUrl();
                if (DebugUtils.isDebug()) {
                    Log.e("vsdbdskjk", "onLoaded: " + loadUrl);
                    Log.d("vsdbdskjk", "getNeedLoadUrl(): " + requestUrl);
                }
                if (null != requestUrl && !requestUrl.equals(loadUrl)) {
                    loadPageUrl();
                }
            }
        }
    }

    @Override
    public void onLoadFinished() {
    }

    private String buildUrl() {
        // 获取cps的url链接
        String cpsUrl = null;
        TabDataManager tabDataManager = TabDataManager.getInstance(getActivity());
        if (tabDataManager != null) {
            cpsUrl = tabDataManager.getCpsTabUrl();
        }
        if (null != cpsUrl && !TextUtils.isEmpty(cpsUrl.trim())) {
            String outside_token = "";
            boolean login = false;
            AccountService accountService = (AccountService) ARouter.getInstance().build("/account/provider/AccountService").navigation();
            if (null != accountService) {
                UserInfoBean accountInfo = accountService.getUserInfo(getActivity().getApplicationContext());
                if (null != accountInfo) {
                    outside_token = accountInfo.getOutside_token();
                }
                login = accountService.isLoggedIn(getActivity());
            }

            cpsUrl = cpsUrl + (!TextUtils.isEmpty(outside_token) ? ("&qzj_phone=" + outside_token) : "");

            cpsUrl = cpsUrl + "&qzj_login=" + (login == true ? 1 : 0);

            return cpsUrl;
        }

        return null;
    }

    //加载cps链接的tablayout链接
    private void loadPageUrl() {
        if (null != webView) {
            loadUrl = buildUrl();
            if (null != loadUrl) {
                webView.loadUrl(loadUrl, false);
                urlLoaded = true;
            }
        }
    }
}

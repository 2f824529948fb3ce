/*
 * Copies the activity's launch options from its intent extras into its fields when the router
 * injects it. It needs the activity's intent to be set already, since every read goes through
 * getIntent.
 */
package com.lorvaria.quan.web;

public class CommonWebViewActivity$$ARouter$$Autowired implements com.alibaba.android.arouter.facade.template.ISyringe {
  private com.alibaba.android.arouter.facade.service.SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(com.alibaba.android.arouter.facade.service.SerializationService.class);
    // The target must be a CommonWebViewActivity; any other object fails this cast with a
    // ClassCastException.
    CommonWebViewActivity substitute = (CommonWebViewActivity)target;
    // An absent string extra leaves its field null, so title, htmlUrl, backLaunchParams and
    // postData may each be null.
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.htmlUrl = substitute.getIntent().getStringExtra("htmlUrl");
    // Each boolean option stays false unless the launching intent sets it to true.
    substitute.withHead = substitute.getIntent().getBooleanExtra("withHead", false);
    substitute.usePost = substitute.getIntent().getBooleanExtra("usePost", false);
    substitute.showToolbar = substitute.getIntent().getBooleanExtra("showToolbar", false);
    substitute.backLaunchParams = substitute.getIntent().getStringExtra("backLaunchParams");
    substitute.takeOverBackPressed = substitute.getIntent().getBooleanExtra("takeOverBackPressed", false);
    substitute.callbackWhenResumAndPause = substitute.getIntent().getBooleanExtra("callbackWhenResumAndPause", false);
    substitute.showTitle = substitute.getIntent().getBooleanExtra("showTitle", false);
    substitute.injectCss = substitute.getIntent().getBooleanExtra("injectCss", false);
    substitute.postData = substitute.getIntent().getStringExtra("postData");
    substitute.controlPageBack = substitute.getIntent().getBooleanExtra("controlPageBack", false);
  }
}

/*
 * Fills a CommonDialogWebViewActivity's fields from the extras of its launching Intent. Each of
 * the four boolean flags defaults to false when absent, and the data and url strings stay null
 * when their extras are missing. A SerializationService is fetched through ARouter before the
 * extras are read.
 */
package com.lorvaria.quan.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonDialogWebViewActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CommonDialogWebViewActivity, otherwise this cast throws
    // ClassCastException.
    CommonDialogWebViewActivity substitute = (CommonDialogWebViewActivity)target;
    substitute.usePost = substitute.getIntent().getBooleanExtra("usePost", false);
    substitute.withHead = substitute.getIntent().getBooleanExtra("withHead", false);
    substitute.takeOverBackPressed = substitute.getIntent().getBooleanExtra("takeOverBackPressed", false);
    substitute.callbackWhenResumAndPause = substitute.getIntent().getBooleanExtra("callbackWhenResumAndPause", false);
    substitute.data = substitute.getIntent().getStringExtra("data");
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}

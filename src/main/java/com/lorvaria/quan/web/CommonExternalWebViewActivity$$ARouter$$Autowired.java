/*
 * Copies the "htmlUrl" extra from a CommonExternalWebViewActivity's launching Intent into its
 * htmlUrl field, which ends up null if the extra is missing.
 */
package com.lorvaria.quan.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonExternalWebViewActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The SerializationService is looked up through ARouter on every injection.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonExternalWebViewActivity substitute = (CommonExternalWebViewActivity)target;
    substitute.htmlUrl = substitute.getIntent().getStringExtra("htmlUrl");
  }
}

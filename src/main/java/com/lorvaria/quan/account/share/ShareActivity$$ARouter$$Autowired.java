/*
 * Copies the launching intent's "sharecontent" extra into ShareActivity's shareJson field when
 * ARouter injects autowired fields into that activity.
 */
package com.lorvaria.quan.account.share;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareActivity substitute = (ShareActivity)target;
    // The target must be a ShareActivity or the cast above throws; if the intent has no such
    // extra, shareJson becomes null.
    substitute.shareJson = substitute.getIntent().getStringExtra("sharecontent");
  }
}

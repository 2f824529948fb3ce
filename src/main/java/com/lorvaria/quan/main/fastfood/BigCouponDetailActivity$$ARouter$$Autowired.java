/*
 * Copies the "imgurl" string extra of the launching intent into the imgUrl field of the
 * BigCouponDetailActivity passed to inject.
 */
package com.lorvaria.quan.main.fastfood;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

// Fills the @Autowired fields from the launching intent.
public class BigCouponDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is any other type.
    BigCouponDetailActivity substitute = (BigCouponDetailActivity)target;
    // getStringExtra yields null when the intent has no "imgurl" extra, so imgUrl can be null.
    substitute.imgUrl = substitute.getIntent().getStringExtra("imgurl");
  }
}

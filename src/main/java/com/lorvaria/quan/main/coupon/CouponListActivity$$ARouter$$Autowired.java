/*
 * Fills fields of a CouponListActivity from its launch intent: the tag name, tag id and tag id
 * list are read from the extras keyed tag_name, tag_id and tagids.
 */
package com.lorvaria.quan.main.coupon;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CouponListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CouponListActivity substitute = (CouponListActivity)target;
    substitute.tagName = substitute.getIntent().getStringExtra("tag_name");
    // An absent tag_id yields 0, and absent string extras yield null.
    substitute.tagId = substitute.getIntent().getIntExtra("tag_id", 0);
    substitute.tagIds = substitute.getIntent().getStringExtra("tagids");

  }
}

package com.lorvaria.quan.push.notifymessage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NotifyMessageDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NotifyMessageDetailActivity substitute = (NotifyMessageDetailActivity)target;
    substitute.messageTime = substitute.getIntent().getStringExtra("messageTime");
    substitute.messageTitle = substitute.getIntent().getStringExtra("messageTitle");
    substitute.messageContent = substitute.getIntent().getStringExtra("messageContent");
    substitute.bannerUrl = substitute.getIntent().getStringExtra("bannerUrl");
  }
}

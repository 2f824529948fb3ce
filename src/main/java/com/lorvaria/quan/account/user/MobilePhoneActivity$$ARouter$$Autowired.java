/*
 * Injection helper for MobilePhoneActivity. inject copies the launching intent's "mobnum" string
 * extra into presetMobile, which becomes null when the extra is absent.
 */
package com.lorvaria.quan.account.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MobilePhoneActivity$$ARouter$$Autowired implements ISyringe
{
    private SerializationService serializationService;
    
    @Override
    public void inject(Object target)
    {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a MobilePhoneActivity, or this cast throws ClassCastException.
        MobilePhoneActivity mobilePhoneActivity = (MobilePhoneActivity) target;
        mobilePhoneActivity.presetMobile = mobilePhoneActivity.getIntent().getStringExtra("mobnum");
    }
}

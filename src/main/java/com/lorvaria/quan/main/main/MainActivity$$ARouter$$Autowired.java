/*
 * An ARouter injector that fills MainActivity fields from its launch intent. It reads "selectTab"
 * as an int that defaults to 0, and "value" as the pending tab value string, which is null when
 * the extra is absent.
 */
package com.lorvaria.quan.main.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a MainActivity, or the cast throws ClassCastException.
        MainActivity substitute = (MainActivity)target;
        substitute.selectTab = substitute.getIntent().getIntExtra("selectTab", 0);
        substitute.pendingTabValue = substitute.getIntent().getStringExtra("value");
    }
}

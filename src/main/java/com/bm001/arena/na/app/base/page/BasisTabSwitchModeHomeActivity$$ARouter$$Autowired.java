package com.bm001.arena.na.app.base.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BasisTabSwitchModeHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BasisTabSwitchModeHomeActivity substitute = (BasisTabSwitchModeHomeActivity)target;
    // Keeps the field's existing value when the intent has no extras or lacks the "openPageParam"
    // key.
    substitute.openPageParam = substitute.getIntent().getExtras() == null ? substitute.openPageParam : substitute.getIntent().getExtras().getString("openPageParam", substitute.openPageParam);
  }
}

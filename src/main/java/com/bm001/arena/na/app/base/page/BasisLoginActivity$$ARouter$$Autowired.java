package com.bm001.arena.na.app.base.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BasisLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is fetched, but only primitive extras are read below.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BasisLoginActivity substitute = (BasisLoginActivity)target;
    // The field's current value is the fallback, so a missing extra leaves the default in place.
    substitute.logout = substitute.getIntent().getBooleanExtra("logout", substitute.logout);
    substitute.requestLocation = substitute.getIntent().getIntExtra("requestLocation", substitute.requestLocation);
  }
}

package com.bm001.arena.na.app.jzj.page.clue;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ClientClueListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClientClueListActivity substitute = (ClientClueListActivity)target;
    // The field keeps its current value when there are no extras or no "value" key.
    substitute.value = substitute.getIntent().getExtras() == null ? substitute.value : substitute.getIntent().getExtras().getString("value", substitute.value);
  }
}

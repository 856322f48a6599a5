package com.bm001.arena.na.app.jzj.page.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedbackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedbackActivity substitute = (FeedbackActivity)target;
    // Keeps the current value when there are no extras or no "outFile" key.
    substitute.outFile = substitute.getIntent().getExtras() == null ? substitute.outFile : substitute.getIntent().getExtras().getString("outFile", substitute.outFile);
  }
}

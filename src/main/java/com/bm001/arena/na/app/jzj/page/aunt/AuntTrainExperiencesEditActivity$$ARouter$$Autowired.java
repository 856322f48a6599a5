package com.bm001.arena.na.app.jzj.page.aunt;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills title and trainData from intent extras. A field keeps its current value when there are no
 * extras or the key is missing.
 */
public class AuntTrainExperiencesEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuntTrainExperiencesEditActivity substitute = (AuntTrainExperiencesEditActivity)target;
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.trainData = substitute.getIntent().getExtras() == null ? substitute.trainData : substitute.getIntent().getExtras().getString("trainData", substitute.trainData);
  }
}

package com.bm001.arena.android.action.selectData;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

// Generated code. Do not modify!
public class IndexModeSelectDataActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IndexModeSelectDataActivity substitute = (IndexModeSelectDataActivity)target;
    // Each intent extra overrides the field's current value. A missing extra leaves the field
    // unchanged.
    substitute.dataType = substitute.getIntent().getIntExtra("dataType", substitute.dataType);
    // getExtras() can be null when the intent carries no bundle, so it is checked before reading
    // strings.
    substitute.pageTitle = substitute.getIntent().getExtras() == null ? substitute.pageTitle : substitute.getIntent().getExtras().getString("pageTitle", substitute.pageTitle);
    substitute.selectValue = substitute.getIntent().getExtras() == null ? substitute.selectValue : substitute.getIntent().getExtras().getString("selectValue", substitute.selectValue);
  }
}

/*
 * Copies the launch Intent's extras into AuntDetailActivity's fields: auntId and requestPageRoute
 * as strings, dataSource as an int, and pageParam parsed from a JSON string into a map by
 * ARouter's SerializationService. inject must run before the activity reads these fields. A
 * missing extra keeps the field's current value, and when there are no extras at all, no field is
 * touched.
 */
package com.bm001.arena.na.app.jzj.page.aunt;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

/**
 * Fills auntId, dataSource, requestPageRoute and pageParam (JSON extra) from the launch Intent, as
 * the /jzj/AuntDetail callers pass them. A missing extra keeps the field's current value.
 */
public class AuntDetailActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuntDetailActivity substitute = (AuntDetailActivity)target;
    if (substitute.getIntent().getExtras() == null) {
      return;
    }
    substitute.auntId = substitute.getIntent().getExtras().getString("auntId", substitute.auntId);
    // getIntExtra returns the current value when the extra is absent.
    substitute.dataSource = substitute.getIntent().getIntExtra("dataSource", substitute.dataSource);
    substitute.requestPageRoute = substitute.getIntent().getExtras().getString("requestPageRoute", substitute.requestPageRoute);
    String pageParam = substitute.getIntent().getStringExtra("pageParam");
    // pageParam changes only when both the string and the serialization service exist.
    if (null != serializationService && pageParam != null) {
      substitute.pageParam = serializationService.parseObject(pageParam, new TypeWrapper<Map<String, Object>>(){}.getType());
    }
  }
}

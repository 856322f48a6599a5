package com.bm001.arena.na.app.jzj.page.search;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

/**
 * Fills the activity's fields from its launch Intent. A missing extra keeps the field's current
 * value: keyword null, searchType 1.
 */
public class JZJPubSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JZJPubSearchActivity substitute = (JZJPubSearchActivity)target;
    // The extras bundle can be absent, so it is checked for null before reading.
    substitute.keyword = substitute.getIntent().getExtras() == null ? substitute.keyword : substitute.getIntent().getExtras().getString("keyword", substitute.keyword);
    substitute.searchType = substitute.getIntent().getIntExtra("searchType", substitute.searchType);
    if (null != serializationService) {
      // param is parsed from the JSON string extra "param". Without a registered
      // SerializationService, param stays null and only an error is logged.
      substitute.param = serializationService.parseObject(substitute.getIntent().getStringExtra("param"), new TypeWrapper<Map<String, Object>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'param' in class 'JZJPubSearchActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}

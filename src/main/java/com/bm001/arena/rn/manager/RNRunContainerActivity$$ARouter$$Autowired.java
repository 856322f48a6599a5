package com.bm001.arena.rn.manager;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class RNRunContainerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RNRunContainerActivity substitute = (RNRunContainerActivity)target;
    // Each string field keeps its current value when there are no extras or the key is missing.
    substitute.key = substitute.getIntent().getExtras() == null ? substitute.key : substitute.getIntent().getExtras().getString("key", substitute.key);
    if (null != serializationService) {
      // param is replaced from the "param" string extra whenever the service exists, even when
      // that extra is absent. Without the service, param is left unchanged.
      substitute.param = (Map<String, Object>)serializationService.parseObject(substitute.getIntent().getStringExtra("param"), new TypeWrapper<Map<String, Object>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'param' in class 'RNRunContainerActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.name = substitute.getIntent().getExtras() == null ? substitute.name : substitute.getIntent().getExtras().getString("name", substitute.name);
    substitute.icon = substitute.getIntent().getExtras() == null ? substitute.icon : substitute.getIntent().getExtras().getString("icon", substitute.icon);
    substitute.iconColor = substitute.getIntent().getExtras() == null ? substitute.iconColor : substitute.getIntent().getExtras().getString("iconColor", substitute.iconColor);
    // getIntExtra falls back to the current value, so a missing extra keeps 0.
    substitute.pageBgColor = substitute.getIntent().getIntExtra("pageBgColor", substitute.pageBgColor);
    substitute.rnModuleName = substitute.getIntent().getExtras() == null ? substitute.rnModuleName : substitute.getIntent().getExtras().getString("rnModuleName", substitute.rnModuleName);
    substitute.currentRNModuleName = substitute.getIntent().getExtras() == null ? substitute.currentRNModuleName : substitute.getIntent().getExtras().getString("currentRNModuleName", substitute.currentRNModuleName);
  }
}

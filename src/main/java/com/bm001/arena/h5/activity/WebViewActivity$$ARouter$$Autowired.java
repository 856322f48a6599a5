/*
 * When ARouter injects a WebViewActivity, copies its launch intent extras into the activity's
 * public fields. Each boolean or string field passes its current value as the default, so a
 * missing extra leaves the field unchanged. The two map fields are sent as strings and turned into
 * maps by the SerializationService. If no such service is registered, those maps are skipped and
 * an error is logged. onCreate reads these fields, so they hold intent values only if injection
 * runs before onCreate uses them.
 */
package com.bm001.arena.h5.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.service.layer.web.MenuBtnItem;

import java.util.Map;

public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on every inject call; it is null when no SerializationService implementation
    // is registered, which selects the logging branches below.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewActivity substitute = (WebViewActivity)target;
    substitute.isRemoteUrl = substitute.getIntent().getBooleanExtra("isRemoteUrl", substitute.isRemoteUrl);
    substitute.isWholeWebView = substitute.getIntent().getBooleanExtra("isWholeWebView", substitute.isWholeWebView);
    // String extras are read through the Bundle, so getExtras() is checked for null first.
    // getBooleanExtra already returns the given default when no extras exist.
    substitute.loadFileUrl = substitute.getIntent().getExtras() == null ? substitute.loadFileUrl : substitute.getIntent().getExtras().getString("loadFileUrl", substitute.loadFileUrl);
    substitute.mOpenExistBtn = substitute.getIntent().getBooleanExtra("mOpenExistBtn", substitute.mOpenExistBtn);
    substitute.intentUri = substitute.getIntent().getExtras() == null ? substitute.intentUri : substitute.getIntent().getExtras().getString("intentUri", substitute.intentUri);
    substitute.intentName = substitute.getIntent().getExtras() == null ? substitute.intentName : substitute.getIntent().getExtras().getString("intentName", substitute.intentName);
    if (null != serializationService) {
      substitute.param = serializationService.parseObject(substitute.getIntent().getStringExtra("param"), new TypeWrapper<Map<String, Object>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'param' in class 'WebViewActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.headerParam = serializationService.parseObject(substitute.getIntent().getStringExtra("headerParam"), new TypeWrapper<Map<String, String>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'headerParam' in class 'WebViewActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // Unlike the other fields, no default is passed here: getSerializableExtra returns null for a
    // missing key, so rightMenuBtn becomes null.
    substitute.rightMenuBtn = (MenuBtnItem)substitute.getIntent().getSerializableExtra("rightMenuBtn");
  }
}

package com.bm001.arena.android.action.pdf;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies launch Intent extras into PdfPreviewActivity's public fields. Except url, each field
 * keeps its current value when its extra is missing.
 */
public class PdfPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PdfPreviewActivity substitute = (PdfPreviewActivity)target;
    // Assigned unconditionally, so url becomes null without a "url" extra.
    substitute.url = (ArrayList<String>) substitute.getIntent().getSerializableExtra("url");
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.desc = substitute.getIntent().getExtras() == null ? substitute.desc : substitute.getIntent().getExtras().getString("desc", substitute.desc);
    substitute.share = substitute.getIntent().getBooleanExtra("share", substitute.share);
    substitute.bottonConfigValue = substitute.getIntent().getExtras() == null ? substitute.bottonConfigValue : substitute.getIntent().getExtras().getString("bottonConfigValue", substitute.bottonConfigValue);
    if (null != serializationService) {
      // The list is parsed from a JSON string extra only when a SerializationService is
      // registered. configShareBtn can still replace it from bottonConfigValue.
      substitute.pdfPreviewBottonConfigList = serializationService.parseObject(substitute.getIntent().getStringExtra("pdfPreviewBottonConfigList"), new TypeWrapper<List<PdfPreviewBottonConfig>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'pdfPreviewBottonConfigList' in class 'PdfPreviewActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}

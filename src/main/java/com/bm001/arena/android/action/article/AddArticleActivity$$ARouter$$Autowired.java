package com.bm001.arena.android.action.article;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class AddArticleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddArticleActivity substitute = (AddArticleActivity)target;
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("id", substitute.id);
    substitute.action = (ArrayList)substitute.getIntent().getSerializableExtra("action");
    substitute.needPublicShare = substitute.getIntent().getBooleanExtra("needPublicShare", substitute.needPublicShare);
    substitute.needTag = substitute.getIntent().getBooleanExtra("needTag", substitute.needTag);
    substitute.category = substitute.getIntent().getExtras() == null ? substitute.category : substitute.getIntent().getExtras().getString("category", substitute.category);
  }
}

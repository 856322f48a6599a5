/*
 * Copies five string extras from the launching Intent into VideoCallingActivity's public fields
 * when ARouter injects the activity. Each field keeps its current value if the Intent has no
 * extras bundle or the key is missing.
 */
package com.bm001.arena.videoInterview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoCallingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on every injection, before the target is cast; the assignments below only read
    // plain string extras.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoCallingActivity substitute = (VideoCallingActivity)target;
    // Example: extras holding roomId "123" but no shareParam set roomId to "123" and leave
    // shareParam unchanged. With no extras bundle at all, all five fields stay as they were.
    substitute.roomId = substitute.getIntent().getExtras() == null ? substitute.roomId : substitute.getIntent().getExtras().getString("roomId", substitute.roomId);
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("userId", substitute.userId);
    substitute.trtcId = substitute.getIntent().getExtras() == null ? substitute.trtcId : substitute.getIntent().getExtras().getString("trtcId", substitute.trtcId);
    substitute.shopName = substitute.getIntent().getExtras() == null ? substitute.shopName : substitute.getIntent().getExtras().getString("shopName", substitute.shopName);
    substitute.shareParam = substitute.getIntent().getExtras() == null ? substitute.shareParam : substitute.getIntent().getExtras().getString("shareParam", substitute.shareParam);
  }
}

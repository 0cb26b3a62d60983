/*
 * Copies the three launch extras of VideoActivity's intent into its fields; ARouter runs inject
 * when the activity calls ARouter.getInstance().inject(this).
 */
package com.zx.yixing.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoActivity substitute = (VideoActivity)target;
    // A missing int extra keeps the field's current value, while a missing video_url sets the
    // field to null.
    substitute.videoStatues = substitute.getIntent().getIntExtra("video_status", substitute.videoStatues);
    substitute.videoId = substitute.getIntent().getIntExtra("video_id", substitute.videoId);
    substitute.videoUrl = substitute.getIntent().getStringExtra("video_url");
  }
}

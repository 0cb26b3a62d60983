/*
 * Copies the routed activity's launch extras into its fields before the activity uses them:
 * `mokaType` and `mokaId` as ints, and `mokaDataOld` as a string.
 */
package com.zx.yixing.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MokaPostActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MokaPostActivity substitute = (MokaPostActivity)target;
    // A missing int extra falls back to the field's current value, but a missing string extra
    // gives null and overwrites the field's default.
    substitute.type = substitute.getIntent().getIntExtra("mokaType", substitute.type);
    substitute.mokaId = substitute.getIntent().getIntExtra("mokaId", substitute.mokaId);
    substitute.mokaOldData= substitute.getIntent().getStringExtra("mokaDataOld");
  }
}

/*
 * Copies the four third-party account extras from a RegisterActivity's launch intent into its
 * matching fields when ARouter injects it, using the same keys as the @Autowired names there.
 */
package com.zx.yixing.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterActivity substitute = (RegisterActivity)target;
    // An extra that is absent gives null here, which replaces the field's initial value.
    substitute.uid = substitute.getIntent().getStringExtra("thirdId");
    substitute.name = substitute.getIntent().getStringExtra("thirdName");
    substitute.picUrl = substitute.getIntent().getStringExtra("thirdPic");
    substitute.type = substitute.getIntent().getStringExtra("thirdType");
  }
}

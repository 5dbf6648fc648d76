/*
 * When ARouter injects StartActivity, this copies the qualified and financeurl Intent string
 * extras into its mQualified and mFinUrl fields.
 */
package com.box.lib_award.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StartActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StartActivity substitute = (StartActivity)target;
    // The extra keys differ from the field names. With no extras, or with a missing or null key,
    // each field keeps its current value.
    substitute.mQualified = substitute.getIntent().getExtras() == null ? substitute.mQualified : substitute.getIntent().getExtras().getString("qualified", substitute.mQualified);
    substitute.mFinUrl = substitute.getIntent().getExtras() == null ? substitute.mFinUrl : substitute.getIntent().getExtras().getString("financeurl", substitute.mFinUrl);
  }
}

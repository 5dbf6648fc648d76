/*
 * Route-parameter injector for MoneyByWalkingActivity: inject copies the "qrParameter" string
 * extra from the launching intent into the activity's mQRParameter field.
 */
package com.box.lib_award.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MoneyByWalkingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MoneyByWalkingActivity substitute = (MoneyByWalkingActivity)target;
    // With no extras, or no such key, the field keeps its current value.
    substitute.mQRParameter = substitute.getIntent().getExtras() == null ? substitute.mQRParameter : substitute.getIntent().getExtras().getString("qrParameter", substitute.mQRParameter);
  }
}

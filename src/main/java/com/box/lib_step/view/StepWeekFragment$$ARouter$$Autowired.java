/*
 * Copies the "qrParameter" string from StepWeekFragment's arguments bundle into its mQRParameter
 * field, keeping the field's current value when the key is absent; the serialization service is
 * looked up first.
 */
package com.box.lib_step.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StepWeekFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StepWeekFragment substitute = (StepWeekFragment)target;
    substitute.mQRParameter = substitute.getArguments().getString("qrParameter", substitute.mQRParameter);
  }
}

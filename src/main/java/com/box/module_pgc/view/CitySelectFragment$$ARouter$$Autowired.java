/*
 * Copies the "isChangeCity" boolean from a CitySelectFragment's arguments bundle into its field,
 * keeping the field's current value when the key is absent; the target must be that fragment type.
 */
package com.box.module_pgc.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CitySelectFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CitySelectFragment substitute = (CitySelectFragment)target;
    substitute.isChangeCity = substitute.getArguments().getBoolean("isChangeCity", substitute.isChangeCity);
  }
}

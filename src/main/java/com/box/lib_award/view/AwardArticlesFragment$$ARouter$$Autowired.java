/*
 * Sets AwardArticlesFragment.isToday from the "isToday" boolean in the fragment's arguments and
 * keeps the field's current value when the key is absent; the fragment runs this through ARouter
 * inject in onCreateView.
 */
package com.box.lib_award.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AwardArticlesFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AwardArticlesFragment substitute = (AwardArticlesFragment)target;
    substitute.isToday = substitute.getArguments().getBoolean("isToday", substitute.isToday);
  }
}

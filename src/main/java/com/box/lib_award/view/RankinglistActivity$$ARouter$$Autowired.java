/*
 * When ARouter injects RankinglistActivity, this fills its todaySteps, rankyourself and
 * rankPercent fields from Intent string extras with the same names.
 */
package com.box.lib_award.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RankinglistActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RankinglistActivity substitute = (RankinglistActivity)target;
    // With no extras, or with a key that is absent or null, the field keeps its current value,
    // because getString returns that value as its default.
    substitute.todaySteps = substitute.getIntent().getExtras() == null ? substitute.todaySteps : substitute.getIntent().getExtras().getString("todaySteps", substitute.todaySteps);
    substitute.rankyourself = substitute.getIntent().getExtras() == null ? substitute.rankyourself : substitute.getIntent().getExtras().getString("rankyourself", substitute.rankyourself);
    substitute.rankPercent = substitute.getIntent().getExtras() == null ? substitute.rankPercent : substitute.getIntent().getExtras().getString("rankPercent", substitute.rankPercent);
  }
}

/*
 * When ARouter injects NewLoginAlertActivity, this copies the imgUrl, confirmText and cancelText
 * string extras from the launching Intent into its public fields.
 */
package com.box.lib_award.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewLoginAlertActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewLoginAlertActivity substitute = (NewLoginAlertActivity)target;
    // If the Intent has no extras, each field keeps its current value. Bundle.getString also
    // returns that value when the key is missing or maps to null.
    substitute.imgUrl = substitute.getIntent().getExtras() == null ? substitute.imgUrl : substitute.getIntent().getExtras().getString("imgUrl", substitute.imgUrl);
    substitute.confirmText = substitute.getIntent().getExtras() == null ? substitute.confirmText : substitute.getIntent().getExtras().getString("confirmText", substitute.confirmText);
    substitute.cancelText = substitute.getIntent().getExtras() == null ? substitute.cancelText : substitute.getIntent().getExtras().getString("cancelText", substitute.cancelText);
  }
}

/*
 * Copies routing arguments into an InviteFragment: inject casts the target and fills its four
 * public String fields from the fragment's argument Bundle, and InviteFragment.onViewCreated calls
 * it through ARouter.
 */
package com.box.lib_award.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InviteFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InviteFragment substitute = (InviteFragment)target;
    // Each field's current value is the default, so a key absent from the Bundle leaves that field
    // unchanged; the last field is read under "qrParameter", not its own name.
    substitute.mAwardUrl = substitute.getArguments().getString("mAwardUrl", substitute.mAwardUrl);
    substitute.flagForm = substitute.getArguments().getString("flagForm", substitute.flagForm);
    substitute.mPageName = substitute.getArguments().getString("mPageName", substitute.mPageName);
    substitute.mQRParameter = substitute.getArguments().getString("qrParameter", substitute.mQRParameter);
  }
}

/*
 * Copies the route arguments "flagForm", "loadUrl" and "qrParameter" from the fragment's arguments
 * Bundle into its fields when ARouter.inject is called, and keeps each field's current value when
 * its key is absent.
 */
package com.box.lib_game.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GameWebFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GameWebFragment substitute = (GameWebFragment)target;
    // getArguments() must be non-null here, since each line below dereferences it directly.
    substitute.flagForm = substitute.getArguments().getInt("flagForm", substitute.flagForm);
    substitute.loadUrl = substitute.getArguments().getString("loadUrl", substitute.loadUrl);
    substitute.mQRParameter = substitute.getArguments().getString("qrParameter", substitute.mQRParameter);
  }
}

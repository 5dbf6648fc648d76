/*
 * Copies navigation arguments from the fragment's Bundle into its @Autowired fields. Each read
 * passes the field's current value as the default, so a missing key leaves that field unchanged.
 * getArguments() must be non-null, or the first read throws.
 */
package com.box.lib_award.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AwardWebFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AwardWebFragment substitute = (AwardWebFragment)target;
    substitute.flagForm = substitute.getArguments().getInt("flagForm", substitute.flagForm);
    substitute.location = substitute.getArguments().getString("location", substitute.location);
    // Alias the parameter 'object' that needs to be automatically injected
    if (null != serializationService) {
      // The object field is only filled when a SerializationService is found at inject time;
      // otherwise an error is logged and the field keeps its old value.
      substitute.object = serializationService.parseObject(substitute.getArguments().getString("object"), new TypeWrapper<Object>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'object' in class 'AwardWebFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // Alias the parameter 'mQRParameter' that needs to be automatically injected
    substitute.mQRParameter = substitute.getArguments().getString("qrParameter", substitute.mQRParameter);
  }
}

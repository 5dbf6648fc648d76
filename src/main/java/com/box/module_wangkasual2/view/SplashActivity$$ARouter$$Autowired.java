/*
 * Fills SplashActivity's pushData field from the launching intent. inject looks up a
 * SerializationService through ARouter. When one is registered, it parses the "pushData" string
 * extra into a PushData2. Otherwise it logs an error and leaves the field untouched.
 */
package com.box.module_wangkasual2.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_common.entity.PushData2;

public class SplashActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SplashActivity substitute = (SplashActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass captures PushData2 as the target type for parseObject.
      substitute.pushData = serializationService.parseObject(substitute.getIntent().getStringExtra("pushData"), new TypeWrapper<PushData2>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'pushData' in class 'SplashActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}

/*
 * Fills the three @Autowired fields of LoginAwardActivity from its launching Intent when
 * ARouter.getInstance().inject(this) runs in onCreate, before those fields are read. location and
 * loginType keep their current values when the extra is missing. loginStatus arrives as a string
 * that the SerializationService found through ARouter turns back into a LoginStatus.
 */
package com.box.module_user.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.LoginStatus;

public class LoginAwardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginAwardActivity substitute = (LoginAwardActivity)target;
    substitute.location = substitute.getIntent().getExtras() == null ? substitute.location : substitute.getIntent().getExtras().getString("location", substitute.location);
    // Without a registered SerializationService, loginStatus is left as it was and only an error
    // is logged.
    if (null != serializationService) {
      substitute.loginStatus = (LoginStatus)serializationService.parseObject(substitute.getIntent().getStringExtra("loginStatus"), new TypeWrapper<LoginStatus>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'loginStatus' in class 'LoginAwardActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // With no "loginType" extra the field keeps its current value, which is 0 on a fresh activity.
    substitute.loginType = substitute.getIntent().getIntExtra("loginType", substitute.loginType);
  }
}

/*
 * Fills UserWeMediaActivity's four @Autowired fields from its launch intent when ARouter.inject
 * runs. mUser needs ARouter's SerializationService to parse its JSON string. The other three read
 * plain extras and keep the field's current value when the extra is absent.
 */
package com.box.module_user.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.User;

public class UserWeMediaActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserWeMediaActivity substitute = (UserWeMediaActivity)target;
    if (null != serializationService) {
      // Without a SerializationService, mUser keeps whatever it held (null on a fresh activity)
      // and only an error is logged.
      substitute.mUser = serializationService.parseObject(substitute.getIntent().getStringExtra("mUser"), new TypeWrapper<User>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mUser' in class 'UserWeMediaActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.fromScheme = substitute.getIntent().getBooleanExtra("fromScheme", substitute.fromScheme);
    // getString is reached only when extras exist, and it returns the field's own value for a
    // missing key.
    substitute.followState = substitute.getIntent().getExtras() == null ? substitute.followState : substitute.getIntent().getExtras().getString("followState", substitute.followState);
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}

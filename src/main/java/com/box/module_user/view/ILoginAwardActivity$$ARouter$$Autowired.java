/*
 * Fills the activity's two @Autowired fields from the Intent that launched it when ARouter injects
 * it. location is read straight from the extras. loginStatus is parsed from a string extra by the
 * SerializationService that ARouter finds. When no such service exists, loginStatus is left as it
 * was and an error is logged.
 */
package com.box.module_user.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.LoginStatus;

public class ILoginAwardActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ILoginAwardActivity substitute = (ILoginAwardActivity)target;
        // The field's current value serves as the default, so missing extras or a missing key
        // leave location unchanged (null on a fresh activity).
        substitute.location = substitute.getIntent().getExtras() == null ? substitute.location : substitute.getIntent().getExtras().getString("location", substitute.location);
        // Try to inject field loginStatus in class : com.box.module_user.view.ILoginAwardActivity
        if (null != serializationService) {
          // The extra holds a serialized string, and TypeWrapper supplies the LoginStatus type for
          // parsing.
          substitute.loginStatus = (LoginStatus) serializationService.parseObject(substitute.getIntent().getStringExtra("loginStatus"), new TypeWrapper<LoginStatus>(){}.getType());
        } else {
          Log.e("ARouter::", "You want automatic inject the field 'loginStatus' in class 'ILoginAwardActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}

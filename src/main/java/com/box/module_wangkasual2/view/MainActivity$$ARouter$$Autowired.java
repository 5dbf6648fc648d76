/*
 * Fills MainActivity's routed fields from its current intent when ARouter.inject runs. qrParameter
 * and adKey are read as strings from the extras. splashAd is parsed from the splash_ad string
 * extra through the SerializationService that ARouter supplies. Without that service, splashAd is
 * left as it was and an error is logged.
 */
package com.box.module_wangkasual2.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.advertisement.RozAdBean;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // A missing bundle or key keeps the field's current value, so re-injecting from a new intent
    // without the key leaves an older value in place.
    substitute.qrParameter = substitute.getIntent().getExtras() == null ? substitute.qrParameter : substitute.getIntent().getExtras().getString("qrParameter", substitute.qrParameter);
    substitute.adKey = substitute.getIntent().getExtras() == null ? substitute.adKey : substitute.getIntent().getExtras().getString("ad_key", substitute.adKey);
    if (null != serializationService) {
      substitute.splashAd = serializationService.parseObject(substitute.getIntent().getStringExtra("splash_ad"), new TypeWrapper<RozAdBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'splashAd' in class 'MainActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}

/*
 * Fills the routed fields of an AdBrowserActivity from the Intent that started it. The "ad_key"
 * extra goes into adKey as a plain string, and the "splash_ad" string extra is parsed into a
 * RozAdBean through ARouter's SerializationService.
 */
package com.box.lib_mkit_advertise.rozAd;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.advertisement.RozAdBean;

public class AdBrowserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call; when none is registered, mRozAdBean is
    // left untouched and only an error is logged.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AdBrowserActivity substitute = (AdBrowserActivity)target;
    // adKey keeps its current value both when the Intent has no extras and when "ad_key" is
    // absent.
    substitute.adKey = substitute.getIntent().getExtras() == null ? substitute.adKey : substitute.getIntent().getExtras().getString("ad_key", substitute.adKey);
    if (null != serializationService) {
    substitute.mRozAdBean = serializationService.parseObject(substitute.getIntent().getStringExtra("splash_ad"), new TypeWrapper<RozAdBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mRozAdBean' in class 'AdBrowserActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}

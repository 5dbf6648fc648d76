/*
 * Fills BrowserSearchActivity's hotKeyList from its intent: the "hotKeyList" extra is read as a
 * string and parsed into a List<String> by ARouter's SerializationService.
 */
package com.box.module_browser.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class BrowserSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on each inject. Without one, only an error is logged and the field
    // stays as it was (null on a fresh activity), which the activity's null check on hotKeyList
    // covers.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BrowserSearchActivity substitute = (BrowserSearchActivity)target;
    if (null != serializationService) {
      substitute.hotKeyList = serializationService.parseObject(substitute.getIntent().getStringExtra("hotKeyList"), new TypeWrapper<List<String>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'hotKeyList' in class 'BrowserSearchActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}

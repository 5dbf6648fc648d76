/*
 * Fills UniversalTextPopUpActivity's fields from its launching intent, as the ISyringe that
 * ARouter's inject calls. Each field keeps its current value when its key is absent.
 */
package com.box.lib_common.widget;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UniversalTextPopUpActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UniversalTextPopUpActivity substitute = (UniversalTextPopUpActivity)target;
    // String fields are read from the extras bundle and fall back to the field's value when there
    // are no extras or no such key. The bgcolor key fills bgColor.
    substitute.content = substitute.getIntent().getExtras() == null ? substitute.content : substitute.getIntent().getExtras().getString("content", substitute.content);
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.atype = substitute.getIntent().getExtras() == null ? substitute.atype : substitute.getIntent().getExtras().getString("atype", substitute.atype);
    substitute.tid = substitute.getIntent().getExtras() == null ? substitute.tid : substitute.getIntent().getExtras().getString("tid", substitute.tid);
    substitute.bgColor = substitute.getIntent().getExtras() == null ? substitute.bgColor : substitute.getIntent().getExtras().getString("bgcolor", substitute.bgColor);
    // Int fields use getIntExtra with the current value as default, so a missing key, e.g. no id,
    // leaves popupId unchanged.
    substitute.afrom = substitute.getIntent().getIntExtra("afrom", substitute.afrom);
    substitute.popupId = substitute.getIntent().getIntExtra("id", substitute.popupId);
  }
}

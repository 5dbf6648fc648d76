/*
 * Fills two list fields of a ChannelSelectActivity from string extras in its launching Intent.
 * inject obtains ARouter's SerializationService and, for each field, parses the extra into a List
 * of ChannelItem. If no such service is registered, both fields are left unchanged and an error is
 * logged for each one.
 */
package com.box.module_pgc.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.channel.ChannelItem;

import java.util.List;

public class ChannelSelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on every inject call and kept in the field; a null result means no
    // SerializationService implementation is registered.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChannelSelectActivity substitute = (ChannelSelectActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full generic type List<ChannelItem>, which a
      // plain class literal would lose, so the parser knows the element type.
      substitute.mMyChannel = serializationService.parseObject(substitute.getIntent().getStringExtra("my_channel"), new TypeWrapper<List<ChannelItem>>(){}.getType());
    } else {
      // Without the service the field keeps whatever value it had before inject ran.
      Log.e("ARouter::", "You want automatic inject the field 'mMyChannel' in class 'ChannelSelectActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.mOtherChannel = serializationService.parseObject(substitute.getIntent().getStringExtra("other_channel"), new TypeWrapper<List<ChannelItem>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mOtherChannel' in class 'ChannelSelectActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}

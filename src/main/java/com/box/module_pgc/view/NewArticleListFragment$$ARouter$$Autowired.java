/*
 * Copies the fragment's routing arguments into its fields after fetching the serialization
 * service. It reads cid, forceLoad and cval from the argument bundle and keeps each field's
 * current value when a key is absent. The fragment runs it at the start of onCreateView.
 */
package com.box.module_pgc.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewArticleListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewArticleListFragment substitute = (NewArticleListFragment)target;
    substitute.cid = substitute.getArguments().getString("cid", substitute.cid);
    substitute.forceLoad = substitute.getArguments().getBoolean("forceLoad", substitute.forceLoad);
    substitute.cval = substitute.getArguments().getString("cval", substitute.cval);
  }
}

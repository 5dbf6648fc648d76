/*
 * Copies the "cid", "forceLoad" and "cval" entries from an ArticleListFragment's argument bundle
 * into its fields before its views are set up. A missing key leaves that field's current value in
 * place.
 */
package com.box.module_pgc.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticleListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleListFragment substitute = (ArticleListFragment)target;
    // The second argument of each getter is the value returned when the key is absent, so a
    // missing entry keeps the field as it was.
    substitute.cid = substitute.getArguments().getString("cid", substitute.cid);
    substitute.forceLoad = substitute.getArguments().getBoolean("forceLoad", substitute.forceLoad);
    substitute.cval = substitute.getArguments().getString("cval", substitute.cval);
  }
}

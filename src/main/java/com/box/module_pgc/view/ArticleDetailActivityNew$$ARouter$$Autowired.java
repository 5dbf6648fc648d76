/*
 * Fills the annotated fields of ArticleDetailActivityNew from the Intent that launched it. inject
 * asks ARouter for a SerializationService and uses it to parse the "news" string extra into a
 * NewsFeedItem; if no service is registered, it logs an error instead. The other fields read their
 * extras with the field's current value as the default, so a missing key keeps what the activity
 * already held (afrom stays -1, for example).
 */
package com.box.module_pgc.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.feed.NewsFeedItem;

public class ArticleDetailActivityNew$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleDetailActivityNew substitute = (ArticleDetailActivityNew)target;
    if (null != serializationService) {
      substitute.mNews = serializationService.parseObject(substitute.getIntent().getStringExtra("news"), new TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mNews' in class 'ArticleDetailActivityNew' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // getExtras() is checked first because getString is called on the Bundle itself; when the
    // Intent has no extras, from keeps its prior value.
    substitute.from = substitute.getIntent().getExtras() == null ? substitute.from : substitute.getIntent().getExtras().getString("from", substitute.from);
    substitute.taskCount = substitute.getIntent().getIntExtra("taskCount", substitute.taskCount);
    substitute.afrom = substitute.getIntent().getIntExtra("afrom", substitute.afrom);
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.ptype = substitute.getIntent().getIntExtra("ptype", substitute.ptype);
    substitute.atype = substitute.getIntent().getIntExtra("atype", substitute.atype);
  }
}

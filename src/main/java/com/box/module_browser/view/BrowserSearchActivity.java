package com.box.module_browser.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.ScreenUtils;
import com.box.module_browser.R;

import java.util.List;

/**
 * 搜索页: a search box and the hot keywords (hotKeyList, from the main screen's search data). A
 * keyword, typed or tapped, opens the browser on it (Routers.openBrowser: a web address as it is,
 * other words on the search page), with "search" as the visit's source.
 */
@Route(path = "/browser/BrowserSearchActivity")
public class BrowserSearchActivity extends BaseActivity {

    @Autowired
    List<String> hotKeyList;

    private EditText etSearch;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_search);
        ARouter.getInstance().inject(this);
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> search(etSearch.getText().toString()));
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                search(etSearch.getText().toString());
            }
            return true;
        });
        LinearLayout hotKeys = findViewById(R.id.ll_hot_keys);
        if (hotKeyList != null) {
            int padding = ScreenUtils.dp2px(this, 12);
            for (String key : hotKeyList) {
                TextView item = new TextView(this);
                item.setText(key);
                item.setPadding(padding, padding, padding, padding);
                item.setOnClickListener(v -> search(key));
                hotKeys.addView(item);
            }
        }
    }

    private void search(String keyword) {
        Routers.openBrowser(keyword, "search");
    }
}

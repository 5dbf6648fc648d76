package com.box.lib_award.view.survey;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_award.helper.AwardWebViewClient;
import com.box.lib_common.web.BaseWebActivity;
import com.box.lib_common.web.BaseWebViewClient;

/**
 * The financial survey: its H5 page ("financeurl" extra), opened after the start screen
 * ("qualified_survey" passes the start screen's qualification on to the page as "qualified").
 * The page's app-scheme commands work as on the other award pages.
 */
@Route(path = "/award/SurveyActivity")
public class SurveyActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("financeurl");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        String qualified = getIntent().getStringExtra("qualified_survey");
        if (!TextUtils.isEmpty(qualified)) {
            url = url + (url.contains("?") ? "&" : "?") + "qualified=" + qualified;
        }
        initWebPage();
        webView.loadUrl(url);
    }

    @Override
    protected BaseWebViewClient createWebViewClient(ViewGroup errorView) {
        return new AwardWebViewClient(this, errorView, AwardWebViewClient.GAME_CENTER_PAGE_TYPE);
    }
}

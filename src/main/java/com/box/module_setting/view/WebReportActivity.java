/*
 * Hosts the report web page inside a WebView and links it to the app in both directions. onCreate
 * reads the report context from the launching intent, configures the WebView, exposes JsBridge to
 * the page and loads Constants.REPORT_H5_HOST. The page pulls app settings through getAppOptions
 * and submits the form through reportConfirm, which posts it together with the intent values and,
 * on success, loads a follow-up page. Links whose scheme is the lowercased app name are caught by
 * ReportWebViewClient and turned into navigation actions, isReportPage gates the URLs the page
 * asks the WebView to load, and onDestroy tears the WebView down and nulls it.
 */
package com.box.module_setting.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.NewReportBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.lib_common.event.RxEvent;
import com.box.module_setting.R;
import com.box.module_setting.R2;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/setting/activity/reportnew")
public class WebReportActivity extends BaseSwipeBackActivity {

    /**
     * Authorities of in-page app links handled in shouldOverrideUrlLoading; for example, a link
     * with authority navigation.finish closes the activity.
     */
    public static final String SWITCH_NAV_FINISH = "navigation.finish";
    public static final String SWITCH_NAV_PUSH = "navigation.push";
    public static final String SWITCH_NAV_PUSH_NATIVE = "navigation.push.native";
    public static final String SWITCH_NAV_BACK = "navigation.back";
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.web_view)
    WebView mWebView;
    @BindView(R2.id.ll_bar)
    LinearLayout mllBar;

    /**
     * Report context copied from the intent by initIntent and sent unchanged with every submitted
     * report; missing string extras stay null and missing int extras become 0.
     */
    private String mTid;
    private int mAtype;
    private int mSourceId;
    private String mCid;
    private int mStrategyId;

    private Unbinder unbinder;

    private void initIntent() {
        mTid = getIntent().getStringExtra("tid");
        mAtype = getIntent().getIntExtra("atype", 0);
        mSourceId = getIntent().getIntExtra("sourceId", 0);
        mCid = getIntent().getStringExtra("cid");
        mStrategyId = getIntent().getIntExtra("stid", 0);
    }

    /**
     * Accepts a URL only when both its host and its scheme match those of REPORT_H5_HOST, ignoring
     * case, and does not check path or query. Empty or null input, or a URL without a host or
     * scheme, gives false. A URL that differs from the base only in its path passes, while one
     * with the same host but a different scheme fails.
     */
    private boolean isReportPage(String url) {
        if (TextUtils.isEmpty(url)) return false;
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(Constants.REPORT_H5_HOST);
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(base.getScheme());
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent event) {
        // do nothing
    }

    @Override
    public void onBackPressed() {
        // Walks back through the page history first, so the back key closes the activity only once
        // the WebView has nowhere left to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_web);
        unbinder = ButterKnife.bind(this);
        WebSettings settings = mWebView.getSettings();
        mllBar.setVisibility(View.GONE);

        // Runs before loadUrl, so the intent values are already in place by the time the page can
        // call reportConfirm.
        initIntent();
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        //启用支持javascript
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The page reaches JsBridge as the global object AndroidtoJs; the client set on the next
        // line intercepts app-scheme links.
        mWebView.addJavascriptInterface(new JsBridge(), "AndroidtoJs");
        mWebView.setWebViewClient(new ReportWebViewClient());
        mWebView.loadUrl(Constants.REPORT_H5_HOST);
    }

    /**
     * Methods called from page script; WebView runs them on its own background thread, not on the
     * UI thread.
     */
    private class JsBridge {

        @JavascriptInterface
        public String getAppOptions() {
            HashMap<String, String> map = new HashMap<>();
            map.put("appName", getString(R.string.app_name));
            // appScheme is the same lowercased app name that shouldOverrideUrlLoading accepts as a
            // link scheme, so the page can build links that the client will catch.
            map.put("appScheme", Constants.APP_NAME.toLowerCase());
            map.put("appLang", LangUtils.getContentLangCode(mContext));
            Log.d("getAppOptions", "getAppOptions: " + JSON.toJSONString(map));
            // Returns a JSON object string with the keys appName, appScheme and appLang.
            return JSON.toJSONString(map);
        }

        @JavascriptInterface
        public void reportConfirm(final String data) {
            // An empty or null payload is ignored, and no request is sent.
            if (TextUtils.isEmpty(data)) return;
            // The payload is a JSON object mapped onto NewReportBean. Its id, user name, number,
            // email and description go into the request together with the five intent values, and
            // an empty string fills the slot between id and user name.
            final NewReportBean report = JSON.parseObject(data, NewReportBean.class);

            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // where touching mWebView is allowed.
            ApiClient.getService(mContext)
                    .newSendReport(mCid, mTid, mAtype, mSourceId, mStrategyId, report.getId(), "", report.getUserName(), report.getNumber(), report.getEmail(), report.getDesc())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<BaseEntity>() {
                        @Override
                        protected void onResponse(BaseEntity entity) {
                            String succUrl = report.getSuccUrl();
                            // mWebView is null once onDestroy has run, so a late response is
                            // dropped; succUrl is loaded only if it is on the report host.
                            if (mWebView != null && isReportPage(succUrl)) {
                                mWebView.loadUrl(succUrl);
                            }
                        }

                        @Override
                        protected void onFailure(Exception e) {

                        }
                    });
        }
    }

    class ReportWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("SSL Error");
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            final Uri uri = Uri.parse(url);
            // Handles only links whose scheme equals the lowercased app name and that carry an
            // authority; returning false for everything else lets the WebView load it normally.
            if (TextUtils.isEmpty(uri.getScheme()) || !uri.getScheme().equals(Constants.APP_NAME.toLowerCase()) || TextUtils.isEmpty(uri.getAuthority()))
                return false;

            // Every handled link returns true, so an app-scheme link with an unknown authority is
            // swallowed without any action.
            switch (uri.getAuthority()) {
                case SWITCH_NAV_PUSH:
                    // A navigation.push link whose url query parameter holds a report-page URL
                    // loads that page in this WebView; a url on another host is ignored.
                    String pushUrl = uri.getQueryParameter("url");
                    if (isReportPage(pushUrl))
                        view.loadUrl(pushUrl);
                    break;
                case SWITCH_NAV_PUSH_NATIVE:
                    // Opens the native /setting/activity/web screen and passes url_type through;
                    // nothing opens when the parameter is missing or empty.
                    String urlType = uri.getQueryParameter("url_type");
                    if (!TextUtils.isEmpty(urlType))
                        ARouter.getInstance().build("/setting/activity/web")
                                .withString("url_type", urlType)
                                .navigation(mContext);
                    break;
                case SWITCH_NAV_FINISH:
                    finish();
                    break;
                case SWITCH_NAV_BACK:
                    // Same rule as onBackPressed: step back in the page history, or close the
                    // activity when there is none.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        WebReportActivity.this.finish();
                    }
                    break;
            }

            return true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * 清理缓存避免内存泄露
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The blank page and cleared history come first, then the view is detached from its
            // parent before destroy. Nulling the field lets late callbacks, such as the
            // reportConfirm response, see that the view is gone.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        if (unbinder != null) {
            // Unbinding comes after the WebView cleanup, because ButterKnife's unbind clears the
            // bound view fields that the cleanup still uses.
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}

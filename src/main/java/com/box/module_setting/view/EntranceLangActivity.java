/*
 * A first-launch screen where the user picks a language from a two-column grid before the app
 * opens its main activity. onCreate binds the views and posts the first-open reports to the io
 * executor. It then builds the notice text with clickable terms and privacy links, fills the grid,
 * initializes the Facebook SDK, and requests the global config. That config is used to store a
 * language-switch value or a default tab. Picking a language updates the locale and saved
 * languages, marks the first install as done, opens the main activity and finishes this one a
 * second later.
 */
package com.box.module_setting.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.entities.lang.CommLangBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.threadpool.ExecutorManager;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.lang.LangChooseNewStartAdapter;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.LangUtils2;
import com.box.lib_common.utils.LocaleHelper;
import com.box.lib_common.utils.TabConfig;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.widget.ClickableColorSpan;
import com.box.module_setting.R;
import com.facebook.FacebookSdk;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/setting/activity/entrance")
public class EntranceLangActivity extends BaseActivity {

    @BindView(R.id.rv_lang_choose)
    RecyclerView rvLangList;
    @BindView(R.id.use_notification)
    TextView mPrivacy;

    private Unbinder unbinder;
    /**
     * Time of the last back press; it starts at 0, so the first press always only shows the toast.
     */
    private long exitTime = 0;
    /**
     * Time of the last accepted language tap, used by the 3-second guard in LangChooseListener.
     */
    long lastClickTime;


    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent event) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_entrance_lang);
        ARouter.getInstance().inject(this);
        // Binding must come before initView, which uses mPrivacy and rvLangList.
        unbinder = ButterKnife.bind(this);
        // Reporting is posted through ExecutorManager.postForIoTasks, so it stays off the UI
        // setup path.
        ExecutorManager.postForIoTasks(() -> reportFirstChooseLanguage());
        initView();
        getDefaultTab();
    }

    private void reportFirstChooseLanguage() {
        LogReporter logReporter = new LogReporter.Builder().build(mContext);
        logReporter.sendUserOpenLog("lang", "0");
        AnalyticsReporter.EventBuilder analyticsEventBuilder = AnalyticsReporter.newEvent();
        analyticsEventBuilder.setEventName("first_choose_language");
        analyticsEventBuilder.send();
    }

    @Override
    protected void onDestroy() {
        // Releases the view references that ButterKnife bound in onCreate.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Back is always consumed. A press more than 2000 ms after the last recorded one only
            // shows a toast and records the time, and a press within 2000 ms finishes the
            // activity. For example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s
            // show the toast twice.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShortToastRes(this, R.string.one_more_click);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openTermsPage(View view) {
        // Both links open the same web route; openTermsPage passes url_type "0" and
        // openPrivacyPage passes "1".
        ARouter.getInstance().build("/setting/activity/web")
                .withString("url_type", "0")
                .navigation(mContext);
    }

    private void openPrivacyPage(View view) {
        ARouter.getInstance().build("/setting/activity/web")
                .withString("url_type", "1")
                .navigation(mContext);
    }

    /**
     * Fills privacy_notification with the two link titles, then attaches a ClickableColorSpan to
     * each title at its first occurrence in the formatted text.
     */
    private SpannableString getClickableSpan() {
        SafeClickListener safeClickTerms = new SafeClickListener(
                view -> openTermsPage(view));

        SafeClickListener safeClickListenerPrivacy = new SafeClickListener(
                view -> openPrivacyPage(view));

        String textNotification = getResources().getString(R.string.privacy_notification);
        String termsPrivalcyString = getResources().getString(R.string.terms_and_conditions);
        String privacyPolicyString = getResources().getString(R.string.privacy_policy);
        String Tnc = String.format(textNotification, termsPrivalcyString, privacyPolicyString);
        SpannableString spannableString = new SpannableString(Tnc);
        ClickableColorSpan clickTerms = new ClickableColorSpan(this, safeClickTerms, R.color.t_c_p);
        ClickableColorSpan clickTermsPrivacy = new ClickableColorSpan(this, safeClickListenerPrivacy, R.color.t_c_p);

        // Each span runs from the title's first index to that index plus its length, end
        // exclusive.
        spannableString.setSpan(clickTerms, Tnc.indexOf(termsPrivalcyString),
                Tnc.indexOf(termsPrivalcyString) + termsPrivalcyString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickTermsPrivacy, Tnc.indexOf(privacyPolicyString),
                Tnc.indexOf(privacyPolicyString) + privacyPolicyString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Errors are ignored, which leaves the stored preferences as they were.
     */
    private void getDefaultTab() {
        ApiClient.getService(mContext).getGlobalConfig(LangUtils.getContentLangCode(mContext))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<GlobalConfig>() {
                    @Override
                    protected void onResponse(GlobalConfig response) {
                        // The two branches are exclusive: when langswitch is present, defaultPage
                        // is not read. The preference is written only when the value differs from
                        // the stored one.
                        if (response.langswitch != null) {
                            if (!SharedPrefUtil.getString(mContext, "sp_lang_switch", "").equals(response.langswitch)) {
                                SharedPrefUtil.saveString(mContext, "sp_lang_switch", response.langswitch);
                            }
                        } else {
                            if (response != null && response.defaultPage != null && !"-1".equals(response.defaultPage)) {
                                Log.e("defaultpage", response.defaultPage);
                                // A page name missing from tabIndexMap falls back to
                                // TabConfig.selectedTab, and the value "-1" skips the write
                                // entirely.
                                Integer tabIndex = TabConfig.tabIndexMap.get(response.defaultPage);
                                int selectedTab = (tabIndex != null) ? tabIndex : TabConfig.selectedTab;
                                SharedPrefUtil.saveInt(mContext, "first_tab_position", selectedTab);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Exception throwable) {

                    }
                });
    }

    private void initView() {
        mPrivacy.setText(getClickableSpan());
        mPrivacy.setHighlightColor(getResources().getColor(R.color.white_f1));
        // LinkMovementMethod makes the clickable spans respond to taps, and the highlight color is
        // the pressed-link background.
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        ArrayList<CommLangBean> commLangBeans = LangUtils2.getAvailableLangs(this);
        LangChooseNewStartAdapter langChooseNewStartAdapter = new LangChooseNewStartAdapter(this, commLangBeans);
        langChooseNewStartAdapter.setOnLangChooseListener(new LangChooseListener());
        // A vertical grid with two columns, so languages fill rows two at a time.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvLangList.setLayoutManager(gridLayoutManager);
        rvLangList.setAdapter(langChooseNewStartAdapter);

        // Runs from initView, so SDK initialization happens on the main thread during onCreate.
        delayFbInitialization();
    }

    private class LangChooseListener implements LangChooseNewStartAdapter.OnLangChooseListener {

        @Override
        public void onClick(View view, CommLangBean langBean) {
            long now = System.currentTimeMillis();
            // Taps within 3000 ms of the last accepted one are ignored, which stops a second
            // startMainPage while the first is still waiting on its delayed finish.
            if (now - lastClickTime < 3000) {
                return;
            }
            lastClickTime = now;
            String lang = langBean.getLang();
            // The locale is applied through the application context, and the same code is saved as
            // both the skin and the content language.
            LocaleHelper.updateLocale(getApplicationContext(), lang);
            LangUtils.saveSkinLang(mContext, lang);
            LangUtils.saveContentLang(mContext, lang);
            AnalyticsReporter.EventBuilder analyticsEventBuilder = AnalyticsReporter.newEvent();
            analyticsEventBuilder.setEventName("lang_click");
            analyticsEventBuilder.putParam("from", lang);
            analyticsEventBuilder.send();

            startMainPage();
        }
    }

    private void startMainPage() {
        // The first-install flags are written before navigation; the key "first_intsall_time" is
        // used as spelled.
        SharedPrefUtil.saveBoolean(mContext, "first_install", false);
        SharedPrefUtil.saveLong(mContext, "first_intsall_time", System.currentTimeMillis());
        Routers.openMainActivity(this, false);
        Handler handler = new Handler();
        // The Handler is created on the main thread, so finish runs there 1000 ms after the main
        // activity is requested.
        handler.postDelayed(this::finish, 1000);
    }

    /**
     * Enables auto-init, forces full initialization right away, then turns on automatic app event
     * logging.
     */
    public void delayFbInitialization() {

        FacebookSdk.setAutoInitEnabled(true);

        FacebookSdk.fullyInitialize();
        FacebookSdk.setAutoLogAppEventsEnabled(true);
    }
}

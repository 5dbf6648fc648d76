/*
 * Lets the user pick an app language from a list and, on confirm, applies it to the locale, saved
 * preferences and the server before finishing with a result. onCreate binds the views, loads the
 * current skin language into both mLang and mCurrentLang, and fills the list adapter. Tapping done
 * reads the adapter's selection back into mLang. If the choice differs, a loading overlay appears
 * and syncLocalChannel first re-fetches the city list in the new language so the saved local city
 * can be stored again with that language; changeLangAndFinish then applies everything. A key press
 * while the overlay is visible cancels the pending network work instead of leaving.
 */
package com.box.module_setting.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.entities.lang.CommLangBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.utils.LangUtils2;
import com.box.lib_common.utils.LocaleHelper;
import com.box.lib_common.widget.recyclerview.CommDecoration;
import com.box.module_setting.R;
import com.box.module_setting.R2;
import com.box.module_setting.adapter.LangChooseAdapter;
import com.box.module_pgc.viewmodel.LocationViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/setting/activity/langchoose")
public class LangChooseActivity extends BaseSwipeBackActivity {

    /**
     * Language chosen in the list; it starts equal to mCurrentLang and is replaced from the
     * adapter when done is tapped.
     */
    private String mLang;
    /**
     * Skin language at the moment the page opened, kept so the done handler can tell whether the
     * selection actually changed.
     */
    private String mCurrentLang;

    @BindView(R2.id.rv_lang_list)
    RecyclerView rvLangList;
    @BindView(R2.id.tv_done)
    TextView mDone;
    @BindView(R2.id.tv_title)
    TextView mTitle;
    @BindView(R2.id.iv_back)
    ImageView mBack;
    @BindView(R2.id.lin_loading)
    LinearLayout changLoading;

    private LangChooseAdapter langChooseAdapter;
    private Unbinder unbinder;
    /**
     * Created only when a saved local city exists, so it stays null on the direct path; onKeyDown
     * checks for null before using it.
     */
    private LocationViewModel locationViewModel;

    /**
     * Handles the done button: an unchanged language finishes with result 0, a changed one starts
     * the sync chain, and in both cases a lang_change event is sent with the previous content
     * language as from and the selection as to.
     */
    private class LangSwitchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (langChooseAdapter != null) {
                mLang = langChooseAdapter.getmLang();
            }
            // Read before anything is saved, so the event records the language that was in effect
            // before this change.
            String fromLang = LangUtils.getContentLang(mContext);
            if (mLang.equals(mCurrentLang)) {
                setResult(0);
                finish();
            } else {
                // The overlay's visibility is what onKeyDown uses to detect a switch that is still
                // in progress.
                changLoading.setVisibility(View.VISIBLE);
                syncLocalChannel();
            }
            AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
            eventBuilder.setEventName("lang_change");
            eventBuilder.putParam("from", fromLang);
            eventBuilder.putParam("to", mLang);
            eventBuilder.send();
        }
    }

    @Override
    protected void onRxEvent(RxEvent event) {

    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_lang_choose);
        // Views must be bound before the init calls, because each of them touches the bound
        // fields.
        unbinder = ButterKnife.bind(this);

        initTitle();
        initLang();
        initListener();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a switch is pending, a key press clears the view model's network work and hides
        // the overlay rather than closing the page.
        if (changLoading != null && changLoading.getVisibility() == View.VISIBLE) {
            if (locationViewModel != null) {
                locationViewModel.onClearedNet();
            }
            changLoading.setVisibility(View.GONE);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TextCheckHelper.checkTextEmpty(this, "语言切换页面（设置)", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextCheckHelper.checkTextEmptyQuiet(this, "语言切换页面（设置)", true);
    }

    /**
     * Called with the saved city's id before getCityList is requested, so the observer is in place
     * when the list arrives; removing earlier observers first stops a repeated tap from attaching
     * a second one that would save and finish twice.
     */
    private void subscribeToModel(final int id) {
        locationViewModel.getmCityListLiveData().removeObservers(this);
        locationViewModel.getmCityListLiveData().observe(this, cityBeanList -> {
            saveLocalCityLanguage(id, cityBeanList);
        });
    }

    // 跟随语言保存本地频道
    private void saveLocalCityLanguage(int id, List<CityBean> cityBeanList) {
        // Only the entry whose id matches the saved city is rewritten, tagged with mLang and
        // stored as JSON under the same key; with an empty or null list, or no match, the old
        // saved city stays. The language change is applied in every case.
        if (cityBeanList != null && cityBeanList.size() > 0) {
            for (CityBean cityBean : cityBeanList) {
                if (cityBean.getId() == id) {
                    cityBean.setLanguage(mLang);
                    String citySave = JSON.toJSONString(cityBean);
                    SharedPrefUtil.saveString(mContext, "sp_local_city", citySave);
                    break;
                }
            }
        }
        changeLangAndFinish();
    }

    /**
     * With no saved city string, or one that parses to null, this goes straight to
     * changeLangAndFinish; otherwise it fetches the list in the language code for mLang and lets
     * the observer continue the chain.
     */
    private void syncLocalChannel() {
        String cityStr = SharedPrefUtil.getString(mContext, "sp_local_city", null);
        if (!TextUtils.isEmpty(cityStr)) {
            CityBean cityBean = new Gson().fromJson(cityStr, CityBean.class);
            if (cityBean != null) {
                locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
                subscribeToModel(cityBean.getId());
                locationViewModel.getCityList(LangUtils.getLangCode(mLang));
            } else {
                changeLangAndFinish();
            }
        } else {
            changeLangAndFinish();
        }
    }

    /**
     * Reports the skin language change to the server on an IO thread; the response is not used and
     * the page does not wait for it before finishing.
     */
    private void changeLang(String newSkinCode, String oldSkinCode) {
        ApiClient.getService(mContext)
                .langmode(LangUtils.getSkinLangCode(this), newSkinCode, oldSkinCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    private void changeLangAndFinish() {
        // In English skin mode the locale is forced to en whatever was picked; otherwise it
        // follows the selection.
        if (LangUtils.isEnglishSkinMode(mContext)) {
            LocaleHelper.updateLocale(getApplicationContext(), "en");
        } else {
            LocaleHelper.updateLocale(getApplicationContext(), mLang);
        }

        // Captured before saveSkinLang, while the previous value is still stored, so the server
        // call receives both the old and the new skin code.
        String oldSkinCode = LangUtils.getSkinLangCode(mContext);
        LangUtils.saveSkinLang(mContext, mLang);
        LangUtils.saveContentLang(mContext, mLang);

        changeLang(LangUtils.getSkinLangCode(getApplicationContext()), oldSkinCode);

        // Set before the RX_CHANGE_LANGUAGE broadcast, so listeners that react to it already see
        // the updated flags.
        Constants.CHANGE_LAN = true;
        Constants.WEBSITE_AD_LOADED = false;
        changLoading.setVisibility(View.GONE);
        EventBus.getInstance().post(new RxEvent("RX_CHANGE_LANGUAGE"));
        // RESULT_OK here, against 0 when the language is unchanged, lets the caller tell whether a
        // switch happened.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void initLang() {
        mLang = LangUtils.getSkinLang(LangChooseActivity.this);
        mCurrentLang = mLang;
        // With no stored skin language there is nothing to preselect, so the page closes without
        // building the list.
        if (TextUtils.isEmpty(mLang)) {
            finish();
        } else {
            ArrayList<CommLangBean> arr = LangUtils2.getAvailableLangs(getApplicationContext());
            langChooseAdapter = new LangChooseAdapter(arr, mLang);
            rvLangList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rvLangList.addItemDecoration(new CommDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
            rvLangList.setAdapter(langChooseAdapter);
        }
    }

    private void initListener() {
        mDone.setOnClickListener(new LangSwitchClickListener());
    }

    private void initTitle() {
        mTitle.setText(getString(R.string.setting_lang));
        mBack.setOnClickListener(v -> onBackPressed());
    }
}

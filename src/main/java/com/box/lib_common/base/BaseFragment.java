/*
 * Base fragment that loads content lazily the first time it becomes visible, keeps an RxBus
 * subscription tied to its view, and forwards add, hide, show, replace, remove and pop calls to
 * its host BaseActivity. Visibility comes from setUserVisibleHint and onResume, and both reach
 * onVisible. While isFirst is true, onVisible subscribes to the bus when isSupportRxBus allows,
 * calls lazyLoad and, if the view exists, lazyLoad2. onViewCreated runs lazyLoad2 for a visible
 * fragment and renews the subscription on later view rebuilds; onDestroyView cancels it. Bus
 * events reach onRxEvent on the main thread.
 */
package com.box.lib_common.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.rxbus.RxSubscriber;
import com.box.lib_common.utils.AppUtils;
import com.box.lib_common.utils.PushUtils;
import com.box.lib_common.viewmodel.AwardViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import wendu.dsbridge.DWebView;

public abstract class BaseFragment extends Fragment {

    /**
     * Starts true, so a fragment that never gets a visibility hint is still treated as visible in
     * onViewCreated.
     */
    protected boolean isVisible = true;

    /**
     * The live subscription, if any; subscribeRxBus cancels it before replacing it, and
     * onDestroyView cancels it.
     */
    private Subscription mRxBusSubscription;

    /**
     * Set by the base lazyLoad2, so onViewCreated and onVisible call lazyLoad2 only while it is
     * false.
     */
    protected boolean isLoadedInBase = false;

    /**
     * Set in onViewCreated and left true after onDestroyView.
     */
    protected boolean isViewCreatedInBase = false;

    /**
     * True until the first onVisible; setFirst(true) lets the first-visibility work run again.
     */
    protected boolean isFirst=true;

    /**
     * Assigned in onAttach by casting the context, so hosting this fragment in anything other than
     * a BaseActivity throws ClassCastException there. It is null before onAttach.
     */
    protected BaseActivity mActivity;

    /**
     * Obtained in onCreateView and scoped to this fragment. checkPush and onRxEvent pass it on,
     * and they see null if called before onCreateView.
     */
    protected AwardViewModel awardViewModel;

    /**
     * Like the other fragment helpers, passes the argument to AppUtils.requireNonNull and then
     * delegates to the host activity, so onAttach must already have run.
     */
    protected void addFragment(BaseFragment baseFragment, @IdRes int viewId) {
        AppUtils.requireNonNull(baseFragment);
         getHoldingActivity().addFragment(baseFragment, viewId);
    }

    /**
     * Decides whether onVisible and onViewCreated subscribe to the bus at all.
     */
    protected abstract boolean isSupportRxBus();

    /**
     * clickUrl must be a JSON object, and push handling runs only when both ptype and atype are
     * present. Each is read through toString and Integer.valueOf, so {"ptype":1,"atype":"2"} gives
     * 1 and 2, while a non-numeric value throws NumberFormatException.
     */
    protected void checkPush(String clickUrl) {
        if (StringUtils.isNotBlank(clickUrl)) {
            JSONObject clickUrlEntity = JSON.parseObject(clickUrl);
            Object ptype = clickUrlEntity.get("ptype");
            Object atype = clickUrlEntity.get("atype");

            if (ptype != null && atype != null) {
                PushUtils.checkPush(mActivity, awardViewModel, Constants.PUSH_POP_UP, Integer.valueOf(ptype.toString()), Integer.valueOf(atype.toString()));
            }
        }
    }

    protected BaseActivity getHoldingActivity() {
        return mActivity;
    }

    protected void hideFragment(BaseFragment baseFragment) {
        AppUtils.requireNonNull(baseFragment);
         getHoldingActivity().hideFragment(baseFragment);
    }


        /**
         * Enables JavaScript, DOM storage, database and file access with default caching. Safe
         * Browsing can only be switched off from API 26, hence the version check.
         */
        protected void initWebView (DWebView mWebView){
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setDatabaseEnabled(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.disableJavascriptDialogBlock(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mWebView.getSettings().setSafeBrowsingEnabled(false);
            }

        }

        /**
         * The base version only records that it ran, which stops the guards in onViewCreated and
         * onVisible from calling it again.
         */
        protected void lazyLoad2 () {
            isLoadedInBase = true;
        }

        /**
         * Called from onVisible once per isFirst cycle, whether or not the view has been created
         * yet.
         */
        protected abstract void lazyLoad ();

        protected void onInvisible () {
        }

        public void onAttach (Context context){
            super.onAttach(context);
            mActivity = (BaseActivity) context;

        }


        @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        awardViewModel = ViewModelProviders.of(this).get(AwardViewModel.class);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
        public void onDestroyView () {
            // Cancelling here keeps a destroyed view from receiving events; onViewCreated
            // subscribes again if the fragment has already been visible.
            unSubscribeRxBus();
            super.onDestroyView();
        }

        @Override
        public void onResume () {
            super.onResume();
            DebugUtils.Logd("tag_webview", "sper.onResume");
            // onVisible does nothing unless isFirst is set, so repeated resumes do not reload.
            if (getUserVisibleHint()) {
                DebugUtils.Logd("tag_webview", "sper.onVisible");
                onVisible();

            }
        }

        /**
         * Switching on a null name throws NullPointerException. Only "login_success_award2" is
         * handled: the LoginStatus data is round-tripped through JSON into a TaskConfig, and coins
         * are added when its task id is non-zero. asyncRefresh runs for this event even when the
         * LoginStatus is null.
         */
        protected void onRxEvent (RxEvent e){
            String name = e.getName();
            switch (name) {
                case "login_success_award2":
                    LoginStatus loginStatus = (LoginStatus) e.getData();
                    DebugUtils.Logd("box_push", "login status is " + JSON.toJSONString(loginStatus));
                    if (loginStatus != null) {
                        DebugUtils.Logd("box_push", "class is " + loginStatus.getData().getClass().getName());
                        TaskConfig mPushInvitationConfig = JSON.parseObject(JSON.toJSONString(loginStatus.getData()), TaskConfig.class);
                        if ((mPushInvitationConfig.getTaskId() != 0)) {
                            DebugUtils.Logd("box_push", "【AwardWebFragment】->onRxEvent-> addPushCoins");
                            PushUtils.addPushCoins(mActivity,awardViewModel,mPushInvitationConfig);
                        }
                    }
                    asyncRefresh();
                    break;
            }
        }

        /**
         * Empty hook, called after a login_success_award2 event.
         */
        protected void asyncRefresh (){

        }

        @Override
        public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState){
            // On the first view with the fragment visible, lazyLoad2 runs here while isFirst is
            // still true, so the subscription waits for onVisible. After the view is rebuilt,
            // isFirst is false, and the subscription cancelled in onDestroyView is renewed here.
            isViewCreatedInBase = true;
            if (!isLoadedInBase && isVisible) {
                lazyLoad2();
            }
            if (!isFirst && isSupportRxBus()) {
                subscribeRxBus();
            }
            super.onViewCreated(view, savedInstanceState);
        }

        /**
         * Work runs only on the first visibility: the RxBus subscription (renewed in onViewCreated
         * when the view is rebuilt) and lazyLoad.
         * setFirst(true) lets it run again.
         */
        protected void onVisible () {
            if (isFirst) {
                isFirst = false;
                if (isSupportRxBus()) {
                    subscribeRxBus();
                }
                lazyLoad();
                // If the view is not created yet, onViewCreated runs lazyLoad2 later instead.
                if (!isLoadedInBase && isViewCreatedInBase) {
                    lazyLoad2();
                }
            }
        }

        protected void popFragment () {
            // No null check, so mActivity must already have been set by onAttach.
            getHoldingActivity().popFragment();
        }

        protected void removeFragment(BaseFragment baseFragment) {
            AppUtils.requireNonNull(baseFragment);
             getHoldingActivity().removeFragment(baseFragment);
        }

        protected void replaceFragment(BaseFragment baseFragment, @IdRes int viewId) {
            AppUtils.requireNonNull(baseFragment);
             getHoldingActivity().replaceFragment(baseFragment, viewId);
        }

        /**
         * Passing true makes the next onVisible subscribe and call lazyLoad again.
         */
        public void setFirst ( boolean first){
            isFirst = first;
        }

        protected void showFragment(BaseFragment baseFragment) {
            AppUtils.requireNonNull(baseFragment);
             getHoldingActivity().showFragment(baseFragment);
        }

        @Override
        public void setUserVisibleHint ( boolean isVisibleToUser){
            super.setUserVisibleHint(isVisibleToUser);
            // Reads the hint back from the superclass; a hidden fragment only triggers the
            // onInvisible hook.
            if (getUserVisibleHint()) {
                isVisible = true;
                onVisible();
            } else {
                isVisible = false;
                onInvisible();
            }

        }

        private void subscribeRxBus () {
            // Cancels any previous subscription first, so a second call does not leave two
            // subscriptions delivering the same events.
            unSubscribeRxBus();
            // RxEvent items are observed on the Android main thread, so onRxEvent may touch views.
            mRxBusSubscription = EventBus.getInstance().toObservable(RxEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscriber<RxEvent>() {
                        @Override
                        protected void onEvent(RxEvent event) {
                            onRxEvent(event);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // resubscribe so later events are still received
                            subscribeRxBus();
                        }
                    });
        }

        private void unSubscribeRxBus () {
            // The field keeps the cancelled subscription; the isUnsubscribed check makes repeated
            // calls do nothing.
            if (mRxBusSubscription != null && !mRxBusSubscription.isUnsubscribed()) {
                mRxBusSubscription.unsubscribe();
            }
        }

    }

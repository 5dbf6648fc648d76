package com.box.lib_common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.router.Routers;
import com.box.lib_common.rxbus.RxSubscriber;
import com.box.lib_common.utils.AppUtils;
import com.box.lib_common.viewmodel.AwardViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base activity: keeps itself as mContext, receives EventBus events in onRxEvent while
 * isSupportRxBus is true, and runs the fragment transactions that BaseFragment hands over.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    /**
     * The award tasks of this screen (push rewards through PushUtils); set in onCreate.
     */
    protected AwardViewModel awardViewModel;

    private Subscription mRxBusSubscription;

    protected abstract boolean isSupportRxBus();

    protected void onRxEvent(RxEvent event) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        awardViewModel = ViewModelProviders.of(this).get(AwardViewModel.class);
        if (isSupportRxBus()) {
            subscribeRxBus();
        }
    }

    @Override
    protected void onDestroy() {
        unSubscribeRxBus();
        super.onDestroy();
    }

    private void subscribeRxBus() {
        // Drops any current subscription first, so at most one is active.
        unSubscribeRxBus();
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

    private void unSubscribeRxBus() {
        if (mRxBusSubscription != null && !mRxBusSubscription.isUnsubscribed()) {
            mRxBusSubscription.unsubscribe();
        }
    }

    /**
     * Hides the soft keyboard of the view that has the focus, if any.
     */
    public void hidekeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Leaves this screen. When nothing of the app lies below it in the task, the main screen is
     * opened first so that leaving does not close the app.
     */
    public void backToMain() {
        if (isTaskRoot()) {
            Routers.openMainActivity(this, false);
        }
        finish();
    }

    public void addFragment(BaseFragment fragment, @IdRes int containerId) {
        AppUtils.requireNonNull(fragment);
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void replaceFragment(BaseFragment fragment, @IdRes int containerId) {
        AppUtils.requireNonNull(fragment);
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void hideFragment(BaseFragment fragment) {
        AppUtils.requireNonNull(fragment);
        getSupportFragmentManager().beginTransaction()
                .hide(fragment)
                .commitAllowingStateLoss();
    }

    public void showFragment(BaseFragment fragment) {
        AppUtils.requireNonNull(fragment);
        getSupportFragmentManager().beginTransaction()
                .show(fragment)
                .commitAllowingStateLoss();
    }

    public void removeFragment(BaseFragment fragment) {
        AppUtils.requireNonNull(fragment);
        getSupportFragmentManager().beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Pops the last added or replaced fragment; with none left on the back stack the activity
     * finishes.
     */
    public void popFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}

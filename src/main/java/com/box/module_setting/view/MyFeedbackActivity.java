/*
 * Lists feedback entries fetched through SettingViewModel. onCreate subscribes to the view model's
 * feedback LiveData before calling getFeedback, so the first response is observed. getFeedback
 * shows a loading dialog when a network is available, or a lazily inflated error view with a retry
 * button when it is not. Each delivered result hides the dialog and sets sp_show_dots to false,
 * then either passes a non-empty list to the adapter or shows a no-data toast.
 */
package com.box.module_setting.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.Feedback;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.utils.LoadingDialog;
import com.box.lib_common.utils.ToastUtils;
import com.box.module_setting.R;
import com.box.module_setting.R2;
import com.box.module_setting.viewmodel.SettingViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/setting/view/MyFeedbackActivity")
public class MyFeedbackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R2.id.iv_back)
    ImageView mIVBack;
    @BindView(R2.id.rv_feedback)
    RecyclerView rvFeedback;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    LinearLayout noDataView;

    @BindView(R2.id.stub_net_error)
    ViewStub stubNetError;
    @BindView(R2.id.toolbar)
    LinearLayout toolbar;

    /**
     * These stay null until the error stub is first inflated; setNetError uses that null state to
     * inflate only once.
     */
    private LinearLayout llNetworkError;
    private ImageView ivRefresh;
    Unbinder unbinder;
    FeedbackAdapter feedbackAdapter;
    private SettingViewModel mSettingViewModel;
    ArrayList<Feedback> mFeedbackList;

    @Override
    protected void onRxEvent(RxEvent event) {

    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    /**
     * Shared handler for clicks wrapped in SafeClickListener; only the back button's id is acted
     * on.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_my_feedback);
        unbinder = ButterKnife.bind(this);
        mSettingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        subscribeToModel();
        initView();
        getFeedback();
    }

    private void onRetryClicked(View view) {
        getFeedback();
    }

    /**
     * Inflates the ViewStub on the first request to show it; a request to hide before that returns
     * early, because a ViewStub can be inflated only once and there is nothing to hide yet.
     */
    private void setNetError(int visible) {
        if (ivRefresh == null || llNetworkError == null) {
            if (visible == View.GONE) {
                return;
            }
            View view = stubNetError.inflate();
            llNetworkError = view.findViewById(R.id.network_error);
            ivRefresh = view.findViewById(R.id.refresh);
            // Retry runs getFeedback again, which hides this view when the network is back.
            ivRefresh.setOnClickListener(new SafeClickListener(v -> onRetryClicked(v)));
        }
        llNetworkError.setVisibility(visible);
    }

    private void setProgressDialog(boolean visible) {
        if (visible) {
            LoadingDialog.showDialog(mContext);
        } else {
            LoadingDialog.dismissDialog();
        }
    }

    /**
     * The network is checked on each call, retries included; when offline the view model is not
     * asked and no dialog is shown, so nothing later needs to dismiss it.
     */
    public void getFeedback() {
        if (NetWorkChoice.isNetworkAvailable(mContext)) {
            setNetError(View.GONE);
            setProgressDialog(true);
            mSettingViewModel.getUserFeedback();
        } else {
            setNetError(View.VISIBLE);
        }
    }

    public void initView() {
        // The adapter starts with this empty list; real data arrives later through updateDataList.
        mFeedbackList = new ArrayList<Feedback>();
        mIVBack.setOnClickListener(new SafeClickListener(this));
        mTvTitle.setText(getResources().getText(R.string.my_feedback));
        setAdapter();
    }

    public void setAdapter() {
        feedbackAdapter = new FeedbackAdapter(this, mFeedbackList);
        LinearLayoutManager layoutMgr = new LinearLayoutManager(getApplicationContext());
        rvFeedback.setLayoutManager(layoutMgr);
        rvFeedback.setAdapter(feedbackAdapter);
    }

    public void subscribeToModel() {
        mSettingViewModel.getmFeedBackList().observe(this, new LifecycleObserver<List<Feedback>>() {
            @Override
            protected void onDataChanged(@Nullable List<Feedback> data) {
                setProgressDialog(false);
                // Cleared on every delivered result, whether the list is empty or not.
                SharedPrefUtil.saveBoolean(MyFeedbackActivity.this, "sp_show_dots", false);
                if (data != null && data.size() > 0) {
                    if (feedbackAdapter != null) feedbackAdapter.updateDataList(data);
                } else {
                    // A null or empty result leaves the adapter's current contents unchanged and
                    // only shows the toast.
                    ToastUtils.showShortToast(mContext, getResources().getString(R.string.no_data_yet));
                }
            }

            @Override
            protected void onError(Exception ex) {

            }
        });
    }
}

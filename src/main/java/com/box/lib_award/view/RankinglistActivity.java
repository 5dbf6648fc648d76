/*
 * Shows the full step ranking and the current user's own step summary, with a button that shares a
 * rendered picture of that summary to WhatsApp. onCreate injects todaySteps, rankyourself and
 * rankPercent, binds the views and builds the adapter in ranking mode over an empty list. It then
 * subscribes to the StepViewModel result and requests the ranks, and each delivered list goes to
 * the adapter. Sharing inflates a separate layout and fills it. It saves and shares that layout
 * only once the avatar load has finished, whether it succeeded or failed.
 */
package com.box.lib_award.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.award.StepRank;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_award.R;
import com.box.lib_award.R2;
import com.box.lib_award.viewmodel.StepViewModel;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.ViewShotUtils;
import com.box.lib_social.share.WhatsappInviteShare;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/award/RankinglistActivity")
public class RankinglistActivity extends BaseActivity {

    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.rec_rank)
    RecyclerView recRank;

    @BindView(R2.id.tv_step_num)
    TextView tvStepsNum;

    @BindView(R2.id.tv_name)
    TextView tvName;

    @BindView(R2.id.iv_me)
    ImageView ivMe;
    @BindView(R2.id.tv_step_rank)
    TextView tvStepsRank;

    @BindView(R2.id.tv_step_share)
    TextView tvStepsShare;

    @BindView(R2.id.rl_share)
    RelativeLayout rlShare;


    @Autowired
    public String todaySteps;

    @Autowired
    public String rankyourself ;

    @Autowired
    public String rankPercent ;

    private StepViewModel mStepViewModel;

    private List<StepRank> mStepRanks = new ArrayList<>();
    MoneyByWalkingAdapter mAdapter;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        // Must run before initShareData, which reads todaySteps and rankyourself, and before any
        // share, which reads rankPercent and todaySteps.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        mStepViewModel = ViewModelProviders.of(this).get(StepViewModel.class);
        // The adapter is created here before subscribeToModel, because the observer's callback
        // calls mAdapter.updateDataList.
        initRecyData();
        subscribeToModel();
        mStepViewModel.getStepRanks();
        LogReporter.Builder builder = new LogReporter.Builder();
        builder.setAct("step_rank");
        builder.build(mContext).sendBeanLog();
    }

    private void initRecyData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recRank.setLayoutManager(layoutManager);
        // Passing true puts the adapter in ranking mode. Every row is numbered from 1, with no
        // top-three placeholders.
        mAdapter = new MoneyByWalkingAdapter(this, mStepRanks,true);
        recRank.setAdapter(mAdapter);
        ivBack.setOnClickListener(new SafeClickListener(v -> onBackClick(v)));
        initShareData();
    }

    private void initShareData() {
        rlShare.setVisibility(View.VISIBLE);
        // The current user is read once. The share click captures this same object, so later
        // account changes are not seen by it.
        User myself=UserAccountManager.getInstance().getCurrentUser();
        ImageRequestBuilder.with(this).load(myself.getAvatar(),ivMe);
        tvName.setText(myself.getNickname());
        tvStepsNum.setText(todaySteps);
        tvStepsRank.setText(rankyourself);
        tvStepsShare.setOnClickListener(new SafeClickListener(v->shareRankImage(myself,v)));
    }

    private void onBackClick(View v) {
        this.finish();
    }

    private void subscribeToModel() {
        mStepViewModel.getStepRankResult().observe(this, new LifecycleObserver<List<StepRank>>() {
            @Override
            protected void onDataChanged(@Nullable List<StepRank> data) {
                // The delivered list, marked @Nullable, is passed on unchanged to replace the
                // adapter's data.
                mAdapter.updateDataList(data);
            }

            @Override
            protected void onError(Exception ex) {


            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        TextCheckHelper.checkTextEmpty(this, "RankinglistActivity", true);
    }
    @Override
    protected void onResume() {
        super.onResume();
        TextCheckHelper.checkTextEmptyQuiet(this, "RankinglistActivity", true);
    }

    private void shareRankImage(User user, View v){
        // Declared as Object because it holds either the avatar string or, when that string is
        // empty, the ic_head resource id. Glide's load accepts both.
        Object url = user.getAvatar();
        // Inflated without a parent and kept apart from the screen's own views. It exists only to
        // be saved as an image.
        View view = LayoutInflater.from(mContext).inflate(R.layout.step_share_img, null, false);
        TextView tvNum=view.findViewById(R.id.tv_step_num);
        tvNum.setText(String.valueOf(todaySteps));
        TextView tvPercent=view.findViewById(R.id.tv_percent);
        tvPercent.setText(rankPercent);
        TextView tvUserName=view.findViewById(R.id.tv_user_name);
        tvUserName.setText(user.getNickname());
        TextView tvShareTime=view.findViewById(R.id.tv_time);
        ImageView icHead=view.findViewById(R.id.iv_head);
        // The share picture carries the current date as year/month/day, with the month and day
        // padded to two digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        tvShareTime.setText(sdf.format(new Date()));
        if (TextUtils.isEmpty(user.getAvatar())) {
            url = R.mipmap.ic_head;
        }
        RequestBuilder<Drawable> loadBitmapRequest = Glide.with(mContext).asDrawable();
        loadBitmapRequest.load(url);
        // circleCrop rounds the avatar. ic_head serves as both placeholder and error image, so
        // onLoadFailed receives it as errorDrawable.
        loadBitmapRequest.apply(new RequestOptions().circleCrop()
                .placeholder(R.mipmap.ic_head)
                .error(R.mipmap.ic_head));
        loadBitmapRequest.into(new SimpleTarget<Drawable>() {


            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The image is saved only after the avatar is set, so the saved picture includes
                // it. If the load fails, the error image is used instead.
                icHead.setImageDrawable(resource);
                String imagePath = ViewShotUtils.saveViewAsImage(view);
                WhatsappInviteShare.shareToWhatsapp(RankinglistActivity.this, imagePath);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The failure path does the same save and share using the error drawable, so a
                // share happens whether or not the avatar loads.
                icHead.setImageDrawable(errorDrawable);
                String imagePath = ViewShotUtils.saveViewAsImage(view);
                WhatsappInviteShare.shareToWhatsapp(RankinglistActivity.this, imagePath);
            }
        });
    }
}

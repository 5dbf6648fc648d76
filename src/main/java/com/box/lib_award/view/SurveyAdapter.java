/*
 * Lists surveys in a RecyclerView. Each row shows a title, description and icon, plus a coin
 * reward computed from the survey's dollar reward times a rate set through setRate. Every position
 * uses one layout, so every holder is a SurveyViewHolder. A row click looks up the survey at the
 * holder's current adapter position and passes it to the listener set by setOnSurveyClickListener.
 * The rate is read only at bind time, so rows bound before setRate keep their earlier coin text.
 */
package com.box.lib_award.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.box.lib_apidata.entities.Yuno.SurveyBean;
import com.box.lib_award.R;
import com.box.lib_award.R2;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_common.listener.SafeClickListener;

import java.text.DecimalFormat;
import java.util.List;

public class SurveyAdapter extends BaseRVAdapter<SurveyBean, BaseViewHolder> {
    private OnSurveyClickListener mOnArticleClickListener;
    private String mRate;

    public SurveyAdapter(Context context, List<SurveyBean> data) {
        super(context, data);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected int getItemType(int position) {
        return R.layout.item_yuno_survey;
    }

    public void setOnSurveyClickListener(OnSurveyClickListener onArticleClickListener) {
        this.mOnArticleClickListener = onArticleClickListener;
    }

    public void setRate(String rate) {
        this.mRate = rate;
    }

    @Override
    public void bindData(BaseViewHolder holder, SurveyBean data, int position) {
        if (holder.getItemViewType() == R.layout.item_yuno_survey) {
            SurveyViewHolder surveyViewHolder = (SurveyViewHolder) holder;
            if (data != null) {
                surveyViewHolder.mTvTitle.setText(data.getTitle());
                surveyViewHolder.mTvDesc.setText(data.getInfo());
                // Shows empty text when the reward or the rate is missing or cannot be parsed.
                surveyViewHolder.mTvGetCoins.setText(caluclateCoin(data.getReward_dollar(),mRate));
                // A null icon clears the row's previous request and shows the placeholder colour.
                ImageRequestBuilder.with(mContext)
                        .load(data.getIcon_1(),
                                surveyViewHolder.mIvNews, R.color.grey_e3);

            }
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new SurveyViewHolder(view);
    }

    /**
     * 计算币
     * reward_dollar*rate
     */
    public String caluclateCoin(String dollar,String rate) {
        String decimal = "";

        // Null or empty input returns an empty string without parsing.
        if (TextUtils.isEmpty(dollar) || TextUtils.isEmpty(rate)) {
            return "";
        }
        try {
            Double a = Double.parseDouble(dollar);
            Double b = Double.parseDouble(rate);
            Double result = a * b;
            DecimalFormat df = new DecimalFormat("##");
            decimal = df.format(result);
        } catch (Exception e) {
            e.printStackTrace();
            return  "";
        }
        return decimal;
    }

    public class SurveyViewHolder extends BaseViewHolder {
        @BindView(R2.id.iv_news)
        ImageView mIvNews;
        @BindView(R2.id.tv_title)
        TextView mTvTitle;
        @BindView(R2.id.tv_desc)
        TextView mTvDesc;
        @BindView(R2.id.tv_get_coins)
        TextView mTvGetCoins;


        public SurveyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each holder registers its click once, here, so the click handler must look up its
            // data at click time.
            itemView.setOnClickListener(new SafeClickListener(v -> onSurveyItemClick(v)));
        }

        private void onSurveyItemClick(View v) {
            if (mOnArticleClickListener != null) {
                // Re-reads the position at click time because items may have moved since binding.
                // NO_POSITION means the holder currently has no adapter position, and the click is
                // dropped.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    SurveyBean data = mData.get(position);
                    mOnArticleClickListener.onSurveyClick(data, position);
                }
            }
        }
    }

    public interface OnSurveyClickListener {

        void onSurveyClick(SurveyBean data, int position);
    }
}

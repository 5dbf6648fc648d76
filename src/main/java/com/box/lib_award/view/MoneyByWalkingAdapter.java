/*
 * Displays a step-count ranking in a RecyclerView. A flag passed at construction decides whether
 * the first three positions are placeholders. getItemType returns a layout id as the view type,
 * createViewHolder maps that id or view types -1 and -2 to a holder class, and bindData casts each
 * holder back and sends it to the matching binder. The top holder fills three podium blocks
 * straight from mData, while ranked rows bind one StepRank each. The footer holder forwards clicks
 * to the InCallBack stored by setInCallBack.
 */
package com.box.lib_award.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.box.lib_apidata.entities.award.StepRank;
import com.box.lib_award.R;
import com.box.lib_award.R2;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.widget.RoundImageView;

import java.util.List;

public class MoneyByWalkingAdapter extends BaseRVAdapter<StepRank, BaseViewHolder> {
    /**
     * True for the full ranking screen, where RankinglistActivity passes true. False makes
     * positions 0 to 2 use the empty layout.
     */
    private boolean isRankinglist;

    /**
     * Receives footer clicks. The footer calls toRankinglistActivity only when a callback has been
     * set.
     */
    public interface InCallBack {
        void toRankinglistActivity();
    }

    private InCallBack inCallBack;

    public MoneyByWalkingAdapter(Context context, List<StepRank> data, boolean isRank) {
        super(context, data);
        isRankinglist = isRank;
    }

    @Override
    protected int getItemType(int position) {
        // With the flag false, position 2 gives step_empty_item and position 3 gives
        // step_ranklist_item. With the flag true, every position gives step_ranklist_item.
        if (position<3&&!isRankinglist) {
            return R.layout.step_empty_item;
        } else {
            return R.layout.step_ranklist_item;
        }
    }

    public void setInCallBack(InCallBack inCallBack) {
        this.inCallBack = inCallBack;
    }
    @Override
    public void bindData(BaseViewHolder holder, StepRank data, int position) {

        // The top holder ignores both data and position and reads mData indices 0 to 2 itself.
        // Footer and empty rows have nothing to bind.
        if (holder.getItemViewType() == -1) {
            bindRankTopData((MoneyByWalkTopViewHolder) holder);
        } else if (holder.getItemViewType() == -2) {

        } else if (holder.getItemViewType() == R.layout.step_empty_item) {

        } else {
            // Every other view type is cast to MoneyByWalkViewHolder, so createViewHolder must
            // return that class for each layout not matched above.
            bindRankListData((MoneyByWalkViewHolder) holder, data);
        }

    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        // Must stay in step with bindData. Each view type chosen here has a branch there that
        // casts the holder to this same class.
        if (viewType == -1) {
            return new MoneyByWalkTopViewHolder(view);
        } else if (viewType == -2) {
            return new MoneyByWalkFootViewHolder(view);
        } else if (viewType == R.layout.step_empty_item){
            return new BaseViewHolder (view);
        } else {
            return new MoneyByWalkViewHolder(view);
        }

    }

    /**
     * 加载榜单列表数据
     */
    private void bindRankListData(MoneyByWalkViewHolder holder, StepRank item) {
        // Numbering and striping use the holder's layout position, not the position argument
        // passed to bindData.
        int position = holder.getLayoutPosition();
        if (position<3&&!isRankinglist){

        }else {
            // Without the flag the shown number is the position itself, so position 5 shows "5".
            // With the flag, numbering starts at 1, so position 0 shows "1".
            if (!isRankinglist){
                holder.tvNum.setText(""+position);
            }else {
                // A layout position of -1 means the holder has no current layout position, and the
                // row is left unbound.
                if(position==-1)return;
                holder.tvNum.setText(""+(position+1));
            }

            // Even positions get white and odd positions get light red. Both cases set the colour,
            // so a recycled holder never keeps a stale background.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.red_f1ee));
            }
            holder.tvName.setText(item.getNickname());
            holder.tvSteps.setText(""+item.getStepNum());

            // Loads the avatar into the round image, passing ic_head as the extra image argument.
            ImageRequestBuilder.with(mContext)
                    .load(item.getAvatar(),holder.ivImag,R.mipmap.ic_head);

        }
    }

    public class MoneyByWalkViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_num)
        TextView tvNum;
        @BindView(R2.id.iv_imag)
        RoundImageView ivImag;
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_steps)
        TextView tvSteps;
        public MoneyByWalkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * 加载榜单前三名数据
     */
    private void bindRankTopData(MoneyByWalkTopViewHolder holder) {
        // Each block becomes visible only when mData holds that many entries. With two entries,
        // the first two blocks are shown and the third keeps the visibility set in its layout.
        if (mData.size()>=1) {
            holder.llO.setVisibility(View.VISIBLE);
            StepRank item = mData.get(0);
            ImageRequestBuilder.with(mContext).load(item.getAvatar(),holder.ivOImg);
            holder.tvOName.setText(item.getNickname());
            holder.tvOSteps.setText(String.valueOf(item.getStepNum()));
        }
        if (mData.size()>=2) {
            holder.llT.setVisibility(View.VISIBLE);
            StepRank item = mData.get(1);
            ImageRequestBuilder.with(mContext).load(item.getAvatar(),holder.ivTImg);
            holder.tvTName.setText(item.getNickname());
            holder.tvTSteps.setText(String.valueOf(item.getStepNum()));
        }
        if (mData.size()>=3) {
            holder.llS.setVisibility(View.VISIBLE);
            StepRank item = mData.get(2);
            ImageRequestBuilder.with(mContext).load(item.getAvatar(),holder.ivSImg);
            holder.tvSName.setText(item.getNickname());
            holder.tvSSteps.setText(String.valueOf(item.getStepNum()));
        }

    }

    /**
     * Holds three blocks of views, each with a container, an avatar, a name and a step count. The
     * blocks are filled from mData indices 0, 1 and 2 in that order.
     */
    public class MoneyByWalkTopViewHolder extends BaseViewHolder {
        @BindView(R2.id.ll_o)
        LinearLayout llO;
        @BindView(R2.id.ll_t)
        LinearLayout llT;
        @BindView(R2.id.ll_s)
        LinearLayout llS;
        
        @BindView(R2.id.iv_oImg)
        RoundImageView ivOImg;
        @BindView(R2.id.tv_oName)
        TextView tvOName;
        @BindView(R2.id.tv_oSteps)
        TextView tvOSteps;

        @BindView(R2.id.iv_tImg)
        RoundImageView ivTImg;
        @BindView(R2.id.tv_tName)
        TextView tvTName;
        @BindView(R2.id.tv_tSteps)
        TextView tvTSteps;

        @BindView(R2.id.iv_sImg)
        RoundImageView ivSImg;
        @BindView(R2.id.tv_sName)
        TextView tvSName;
        @BindView(R2.id.tv_sSteps)
        TextView tvSSteps;

        public MoneyByWalkTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Footer row with no bound data. Its click is wrapped in SafeClickListener and calls
     * inCallBack only when it is non-null.
     */
    public class MoneyByWalkFootViewHolder extends BaseViewHolder {
        public MoneyByWalkFootViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new SafeClickListener(view -> onFootClick(view)));
        }

        private void onFootClick(View v) {
            if (inCallBack != null) {
                inCallBack.toRankinglistActivity();
            }
        }
    }
}

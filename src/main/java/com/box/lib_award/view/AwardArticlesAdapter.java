/*
 * Binds award article beans into recycler rows that show a title, a message and the first cover
 * image, and turns a row tap into a NewsFeedItem handed to a single registered listener. The
 * adapter holds the data list and the listener. Each TViewHolder keeps the bean it was last bound
 * to, so the click handler reads that bean instead of looking it up by position.
 */
package com.box.lib_award.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.box.lib_apidata.entities.award.AwardArticleBean;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_award.R;
import com.box.lib_award.R2;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_common.listener.SafeClickListener;

import java.util.List;

public class AwardArticlesAdapter extends BaseRVAdapter<AwardArticleBean, BaseViewHolder> {
	public AwardArticlesAdapter(FragmentActivity context, List<AwardArticleBean> dataList) {
		super(context, dataList);
	}

	@Override
	public int getItemCount() {
		// A null data list counts as empty rather than failing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	protected int getItemType(int position) {
		return R.layout.item_artile_adapter;
	}

	/**
	 * Only one listener is kept, and a later call to the setter replaces it; with none set, row
	 * taps build the feed item and then stop.
	 */
	private OnArticleClickListener mOnArticleClickListener;

	public void setOnRelatedClickListener(OnArticleClickListener onArticleClickListener) {
		mOnArticleClickListener = onArticleClickListener;
	}

	@Override
	public void bindData(BaseViewHolder holder, AwardArticleBean item, int position) {
		if (holder.getItemViewType() == R.layout.item_artile_adapter) {
			final TViewHolder viewHolder = (TViewHolder) holder;
			viewHolder.mFeedItem = item;
			viewHolder.mTvTitle.setText(item.getTitle());
			viewHolder.mTvGetCoins.setText(item.getMsg());
			// A bean with a null or empty cover list skips the image load completely.
			if (item.getCovers() != null && item.getCovers().size() > 0) {
				ImageRequestBuilder.with(mContext).load(item.getCovers().get(0).getUrl(), viewHolder.mIvNews, R.color.grey_e3);
			}
		}
	}

	@Override
	public BaseViewHolder createViewHolder(View itemView, int viewType) {
		return new TViewHolder(itemView);
	}

	public class TViewHolder extends BaseViewHolder {
		@BindView(R2.id.rl_item_news)
		FrameLayout mRlItemNews;
		@BindView(R2.id.iv_news)
		ImageView mIvNews;
		@BindView(R2.id.tv_title)
		TextView mTvTitle;
		@BindView(R2.id.tv_get_coins)
		TextView mTvGetCoins;
		/**
		 * Reassigned on every bind, so a recycled holder's click handler works on the bean it
		 * currently shows.
		 */
		AwardArticleBean mFeedItem;

		public TViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Only the outer frame takes taps, and it goes through SafeClickListener rather than a
			// plain listener.
			mRlItemNews.setOnClickListener(new SafeClickListener(v -> onItemClick(v)));
		}

		private void onItemClick(View v) {
			NewsFeedItem feedItem = new NewsFeedItem();
			feedItem.setUuid(mFeedItem.getUuid());
			// An empty atype maps to 0; any other value goes through Integer.parseInt, so a
			// non-numeric string throws NumberFormatException at this point.
			feedItem.setAtype(TextUtils.isEmpty(mFeedItem.getAtype()) ? 0 : Integer.parseInt(mFeedItem.getAtype()));
			feedItem.setTitle(mFeedItem.getTitle());
			feedItem.setSourceId(0);
			// A nonzero afrom marks the item as read, and the same afrom is also passed unchanged
			// as the listener's last argument.
			feedItem.setRead(mFeedItem.getAfrom() != 0);
			if (null != mOnArticleClickListener) {
				// The topic is fixed to "award" and fromPiano to 0, and the position is the
				// holder's current adapter position at tap time.
				mOnArticleClickListener.onArticleClick(feedItem, "award", 0, getAdapterPosition(), mFeedItem.getAfrom());
			}
		}
	}

	public interface OnArticleClickListener {
		void onArticleClick(NewsFeedItem feedItem, String topic, int fromPiano, int adapterPosition, int from);
	}
}

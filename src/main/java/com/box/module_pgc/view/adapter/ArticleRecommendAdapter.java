/*
 * Binds recommended articles into a RecyclerView through BaseRVAdapter, using layout ids as view
 * types. getItemType gives items whose itemType is "RecommendTreasure" the treasure layout and all
 * others the recommend layout. createViewHolder maps each type to its holder, -2 to MoreViewHolder
 * and anything else to DefaultViewHolder. Each holder keeps its bound NewsFeedItem, so clicks
 * report the item currently shown. Clicks go to the OnRelatedClickListener from
 * setOnRelatedClickListener: the "more" row calls onMoreClick, and the other rows call
 * onRelatedClick with the item and its adapter position.
 */
package com.box.module_pgc.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_common.listener.SafeClickListener;
import com.box.module_pgc.R;
import com.box.module_pgc.listener.OnRelatedClickListener;

import java.util.List;

public class ArticleRecommendAdapter extends BaseRVAdapter<NewsFeedItem,BaseViewHolder>
{
    /**
     * Optional: every click path checks it for null, so clicks do nothing until it is set.
     */
    private OnRelatedClickListener mOnRelatedClickListener;


    public ArticleRecommendAdapter(FragmentActivity context,
                              List<NewsFeedItem> mDatas)
    {
        super(context,mDatas);
    }

    @Override protected int getItemType(int position)
    {
        // A null item or a null itemType falls through to the recommend layout, because
        // TextUtils.equals treats null as unequal to the string.
        if (mData.get(position)!=null&&TextUtils.equals(mData.get(position).getItemType(),"RecommendTreasure"))
        {
            return R.layout.item_found_treasure;

        }else
        {
            return R.layout.pgc_item_recommend;
        }
    }


    public void setOnRelatedClickListener(OnRelatedClickListener mOnRelatedClickListener)
    {
        this.mOnRelatedClickListener = mOnRelatedClickListener;
    }

    @Override
    public void bindData(BaseViewHolder holder,
                         NewsFeedItem data,
                         int position)
    {
        // -2 is the "more" item type
        if(holder.getItemViewType() == -2){
            // The cast holds because createViewHolder builds a MoreViewHolder for type -2. A new
            // click listener replaces the old one on each bind.
            RelativeLayout mLayout = ((MoreViewHolder) holder).moreLayout;
            if(mLayout != null){
                mLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if(mOnRelatedClickListener != null){
                            mOnRelatedClickListener.onMoreClick();
                        }
                    }
                });
            }

        }else if (holder.getItemViewType() == R.layout.pgc_item_recommend){
            // mData is the list bindData reads from, so an empty list leaves the row untouched.
            if(mData.size() == 0){
                return;
            }

            RecommendViewHolder relatedViewHolder = (RecommendViewHolder) holder;
            // Stores the item so RecommendViewHolder's click handler reports this row's current
            // data after recycling.
            relatedViewHolder.setNewsItem(data);
            relatedViewHolder.tvTitle.setText(data.getTitle());
            // The author is optional, and its text is cleared when absent.
            if(data.getAuthor()!=null){
                relatedViewHolder.tvAuthor.setText(data.getAuthor().getNickname());
            }else{
                relatedViewHolder.tvAuthor.setText("");
            }

            // Only the first cover is used, with grey_e3 as placeholder. With no covers the same
            // color is set directly, so a recycled row never keeps an old image.
            if(data.getCovers()!=null&&data.getCovers().size()>0)
            {
                ImageRequestBuilder.with(mContext).load(((ImageItem) data.getCovers().get(0)).getUrl(),
                                relatedViewHolder.ivRelated,
                                R.color.grey_e3);
            }else{
                relatedViewHolder.ivRelated.setImageResource(R.color.grey_e3);
            }
        }else if (holder.getItemViewType() == R.layout.item_found_treasure){
            TreasureViewHolder treasureViewHolder = (TreasureViewHolder) holder;
            // No image is loaded for treasure rows; only the item is stored for the click
            // callback.
            treasureViewHolder.newsItem=data;
        }
    }


    @Override
    public BaseViewHolder createViewHolder(View convertView, int itemType)
    {
        if(itemType==R.layout.pgc_item_recommend){
            return new RecommendViewHolder(convertView);

        }else if (itemType==R.layout.item_found_treasure){
            return new TreasureViewHolder(convertView);

        } else if(itemType == -2)
        {
            return new MoreViewHolder(convertView);
        }
        // DefaultViewHolder binds no views, and bindData has no branch for its type, so such rows
        // show their inflated layout unchanged.
        return new DefaultViewHolder(convertView);
    }

    class MoreViewHolder extends BaseViewHolder
    {
        RelativeLayout moreLayout;
        MoreViewHolder(View rootView){
            super(rootView);
            moreLayout = rootView.findViewById(R.id.rl_more);
        }
    }

    private class DefaultViewHolder extends BaseViewHolder{

        DefaultViewHolder(View rootView)
        {
            super(rootView);
        }
    }

    class RecommendViewHolder extends BaseViewHolder
    {
        @BindView(4279) ImageView ivRelated;
        @BindView(5502) TextView tvTitle;
        @BindView(5335) TextView tvAuthor;
        @BindView(4431) LinearLayout llParent;
        NewsFeedItem newsItem;

        RecommendViewHolder(View rootView)
        {
            super(rootView);
            ButterKnife.bind(this, rootView);
            // The listener reads newsItem and getAdapterPosition at click time, not at
            // construction, so it follows rebinding.
            llParent.setOnClickListener(new SafeClickListener(this::onItemClick));
        }
        private void onItemClick(View view)
        {
            if(mOnRelatedClickListener != null){
                mOnRelatedClickListener.onRelatedClick(view, newsItem,getAdapterPosition());
            }
        }


        public void setNewsItem(NewsFeedItem newsItem)
        {
            this.newsItem = newsItem;
        }
    }
    class TreasureViewHolder extends BaseViewHolder
    {
        @BindView(4281)
        ImageView imgTreasure;

        NewsFeedItem newsItem;


        TreasureViewHolder(View rootView)
        {
            super(rootView);
            ButterKnife.bind(this, rootView);
            // rootView is captured here, so the callback reports the whole row rather than the
            // tapped image.
            imgTreasure.setOnClickListener(new SafeClickListener(clickedView -> onTreasureClick(rootView, clickedView)));
        }
        // Reports the item's root view rather than the clicked image
        private void onTreasureClick(View view, View clickedView)
        {
            if(mOnRelatedClickListener != null){
                mOnRelatedClickListener.onRelatedClick(view, newsItem,getAdapterPosition());
            }
        }

    }
}

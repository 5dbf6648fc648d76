/*
 * Binds related articles into a RecyclerView through BaseRVAdapter, using layout ids as view
 * types. Items whose itemType is "RelatedTreasure" get the treasure layout; all others get the
 * related layout and a RelatedViewHolder. For related rows, setShowImage decides whether the first
 * cover is shown. A divider line appears under rows without an image, except the last row. Each
 * holder keeps its bound NewsFeedItem, and clicks report it, with the adapter position, to the
 * OnRelatedClickListener set through setOnRelatedClickListener.
 */
package com.box.module_pgc.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ArticleRelatedAdapter extends BaseRVAdapter<NewsFeedItem, BaseViewHolder>
{

    private OnRelatedClickListener mOnRelatedClickListener;
    /**
     * Defaults to false. bindData reads it per bind, so a change affects only rows bound
     * afterwards.
     */
    private boolean mShowImage;


    public ArticleRelatedAdapter(FragmentActivity context,
                                 List<NewsFeedItem> mDatas)
    {
        super(context, mDatas);
    }


    @Override
    protected int getItemType(int position)
    {
        // A null item or a null itemType gets the related layout, because TextUtils.equals treats
        // null as unequal.
        if ((mData.get(position) != null) &&
                TextUtils.equals(mData.get(position).getItemType(), "RelatedTreasure"))
        {
            return R.layout.item_found_treasure;

        }
        else
        {
            return R.layout.pgc_item_related;
        }


    }


    public void setOnRelatedClickListener(OnRelatedClickListener mOnRelatedClickListener)
    {
        this.mOnRelatedClickListener = mOnRelatedClickListener;
    }


    public void setShowImage(boolean showImage)
    {
        mShowImage = showImage;
    }


    @Override
    public void bindData(BaseViewHolder holder,
                         NewsFeedItem data,
                         int position)
    {
        if (holder.getItemViewType() == R.layout.item_found_treasure)
        {
            TreasureViewHolder treasureViewHolder = (TreasureViewHolder)holder;
            // Treasure rows load no image here; only the item is kept for the click callback.
            treasureViewHolder.newsItem = data;
        }
        else
        {

            // Every non-treasure type is cast to RelatedViewHolder, matching createViewHolder's
            // else branch.
            RelatedViewHolder relatedViewHolder = (RelatedViewHolder)holder;
            relatedViewHolder.setNewsItem(data);
            relatedViewHolder.tvRelatedTitle.setText(data.getTitle());
            // The cover and the divider exclude each other: a shown cover hides the line. Without
            // a cover, the line shows on every row but the last. For example, with 3 items and no
            // images, positions 0 and 1 show the line and position 2 hides it.
            if (mShowImage)
            {
                if (data.getCovers() != null && data.getCovers().size() > 0)
                {
                    relatedViewHolder.ivRelated.setVisibility(View.VISIBLE);
                    relatedViewHolder.viewLine.setVisibility(View.GONE);
                    // Only the first cover is loaded, with grey_e3 as placeholder.
                    ImageRequestBuilder.with(mContext).load(((ImageItem) data.getCovers().get(0)).getUrl(),
                                               relatedViewHolder.ivRelated,
                                               R.color.grey_e3);
                }
                else
                {
                    relatedViewHolder.ivRelated.setVisibility(View.GONE);
                    if (position != getItemCount() - 1)
                    {
                        relatedViewHolder.viewLine.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        relatedViewHolder.viewLine.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                relatedViewHolder.ivRelated.setVisibility(View.GONE);
                if (position != getItemCount() - 1)
                {
                    relatedViewHolder.viewLine.setVisibility(View.VISIBLE);
                }
                else
                {
                    relatedViewHolder.viewLine.setVisibility(View.GONE);
                }
            }
        }


    }


    @Override
    public BaseViewHolder createViewHolder(View convertView,int itemType)
    {

        if ( itemType == R.layout.item_found_treasure)
        {
            return new TreasureViewHolder(convertView);

        }
        else
        {
            // Every type other than the treasure layout falls here, so getItemType and this method
            // must agree on the treasure id.
            return new RelatedViewHolder(convertView);
        }



    }

    class RelatedViewHolder extends BaseViewHolder
    {

        @BindView(4378) ImageView ivRelated;
        @BindView(5466) TextView tvRelatedTitle;
        @BindView(5572) View viewLine;
        @BindView(4432) LinearLayout llParent;
        NewsFeedItem newsItem;


        RelatedViewHolder(View rootView)
        {
            super(rootView);
            ButterKnife.bind(this, rootView);
            llParent.setOnClickListener(new SafeClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mOnRelatedClickListener != null)
                    {
                        // newsItem and getAdapterPosition are read at click time, so the callback
                        // follows the current binding.
                        mOnRelatedClickListener.onRelatedClick(v, newsItem, getAdapterPosition());
                    }

                }
            }));

        }


        void setNewsItem(NewsFeedItem newsItem)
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
            // rootView is captured so the callback reports the whole row rather than the tapped
            // image.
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

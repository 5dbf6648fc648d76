/*
 * Feeds a RecyclerView list of news items, choosing a layout per item from its atype and cover
 * count and binding text, cover images and click handling into matching holders. getItemType picks
 * a layout id, createViewHolder turns that id (or a header view's tag when the type is -1) into a
 * holder, and bindData fills it; every article or video holder goes through bindNewsData, and
 * inline video holders also through bindVideoData and setVideoData. The attach and detach
 * callbacks share each holder's root-view tag, which holds the attach time used to decide whether
 * an exposure is kept. Clicks are routed back through the holder's stored newsItem, so bindData
 * must set that field before any click or controller event can fire.
 */
package com.box.module_pgc.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.feed.ExposureRecorder;
import com.box.lib_common.feed.NewsFeedCache;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.MkitReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_common.utils.TimeUtils;
import com.box.lib_ijkplayer.controller.VideoController;
import com.box.lib_ijkplayer.listener.event.InControllerEvent;
import com.box.lib_ijkplayer.player.IjkVideoView;
import com.box.lib_ijkplayer.player.PlayerConfig;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_social.share.ShareUtilsNewHelper;
import com.box.module_pgc.R;
import com.box.module_pgc.R2;
import com.box.module_pgc.listener.OnPgcItemClickListener;

import java.util.List;
import java.util.Map;

/**
 * Holders are looked up by layout resource id, so the view-type integer and the layout id are the
 * same value everywhere in this class, except the header type -1.
 */
public class ArticleListAdapter extends BaseRVAdapter<NewsFeedItem, BaseViewHolder> {

    /**
     * Item bound into a header VideoViewHolder instead of the list item at that position; only
     * read when bindData sees view type -1.
     */
    private NewsFeedItem mTopNews;
    /**
     * Optional callback for dislike, last-read and bind events; every use checks it for null
     * first, so leaving it unset just turns those actions off.
     */
    private OnPgcItemClickListener onItemClickListener;

    public ArticleListAdapter(Fragment fragment, List<NewsFeedItem> list) {
        super(fragment, list);
    }

    @Override
    protected int getItemType(int position) {
        // The last-read marker wins over every other field of the item, so its atype and covers
        // are never looked at.
        if (mData.get(position).isLastReadItem()) {
            return R.layout.item_last_read;
        }

        // Atype 102 gets the native ad layout; createViewHolder has no branch for that layout, so
        // it receives a FallbackHolder and bindData leaves it untouched.
        if (mData.get(position).getAtype() == 102) {
            return R.layout.mkit_ad_native_items;
        }
        int picNum = 0;

        // Only atype 0 (article) and 9 (inline video) have layouts of their own; any other atype
        // gets the empty layout.
        switch (mData.get(position).getAtype()) {
            case 0:
                // A null cover list counts as zero pictures, so it falls to the empty layout
                // rather than failing on size().
                if (mData.get(position).getCovers() != null) {
                    picNum = mData.get(position).getCovers().size();
                }

                // The cover count picks the grid: 1 to 4 map to their own layout and 5 or more
                // share the five-picture layout, so a six-cover item shows only its first five.
                if (picNum == 1) {
                    return R.layout.pgc_item_type1;
                } else if (picNum == 2) {
                    return R.layout.pgc_item_type2;
                } else if (picNum == 3) {
                    return R.layout.pgc_item_type3;
                } else if (picNum == 4) {
                    return R.layout.pgc_item_type4;
                } else if (picNum >= 5) {
                    return R.layout.pgc_item_type5;
                } else {
                    return R.layout.pgc_item_empty;
                }
            case 9:
                return R.layout.pgc_item_video_play;
            default:
                return R.layout.pgc_item_empty;
        }
    }

    /**
     * Only stores the listener; holders read the field at click or construction time, so setting
     * it after holders exist still reaches their clicks.
     */
    public void setItemClickListener(OnPgcItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Must be set before a header video row is bound, since bindData passes this item to both bind
     * helpers without a null check.
     */
    public void setTopNews(NewsFeedItem newsFeedItem) {
        mTopNews = newsFeedItem;
    }

    @Override
    public void bindData(BaseViewHolder holder, NewsFeedItem item, int position) {
        // Type -1 marks a header row; only a video header is bound here, and any other header
        // falls through the checks below, matches none of them and is left as inflated.
        if (holder.getItemViewType() == -1) {
            // item 头部
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                videoHolder.newsItem = mTopNews;
                bindNewsData((PgcViewHolder) holder, mTopNews);
                bindVideoData(videoHolder, mTopNews);
                return;
            }

        }

        // The branches below compare against layout ids and cast to the holder class
        // createViewHolder made for the same id, so the two methods must stay in step when a
        // layout is added.
        if (holder.getItemViewType() == R.layout.pgc_item_type1
                || holder.getItemViewType() == R.layout.pgc_item_type1_new
                || holder.getItemViewType() == R.layout.pgc_item_type_khelog) {
            Pgc1ImageHolder imageHolder = (Pgc1ImageHolder) holder;
            imageHolder.newsItem = item;
            // Each cover URL is resized by swapping the four characters before the last dot for a
            // size suffix: for "img/a-720.jpg" the dot is at 9, substring(0, 5) gives "img/a", and
            // the result is "img/a-360.jpg". A URL with no dot, or fewer than four characters
            // before it, makes substring throw.
            String imageUrl = item.getCovers().get(0).getUrl();
            int index = imageUrl.lastIndexOf(".");
            imageUrl = imageUrl.substring(0, index - 4) + "-360" + imageUrl.substring(index);
            ImageRequestBuilder.with(mFragment).load(imageUrl, imageHolder.ivPhoto1, R.color.grey_e3);
            bindNewsData((PgcViewHolder) holder, item);
        } else if (holder.getItemViewType() == R.layout.pgc_item_type2) {
            Pgc2ImageHolder imageHolder = (Pgc2ImageHolder) holder;
            imageHolder.newsItem = item;

            // Both covers of a two-picture row get the same 290 suffix, so each image is asked for
            // at the same size.
            String imageUrl1 = item.getCovers().get(0).getUrl();
            int index = imageUrl1.lastIndexOf(".");
            imageUrl1 = imageUrl1.substring(0, index - 4) + "-290" + imageUrl1.substring(index);

            String imageUrl2 = item.getCovers().get(1).getUrl();
            index = imageUrl2.lastIndexOf(".");
            imageUrl2 = imageUrl2.substring(0, index - 4) + "-290" + imageUrl2.substring(index);

            ImageRequestBuilder.with(mFragment).load(imageUrl1, imageHolder.ivPhoto1, R.color.grey_e3);
            ImageRequestBuilder.with(mFragment).load(imageUrl2, imageHolder.ivPhoto2, R.color.grey_e3);
            bindNewsData((PgcViewHolder) holder, item);
        } else if (holder.getItemViewType() == R.layout.pgc_item_type3
                || holder.getItemViewType() == R.layout.pgc_item_type3_new) {
            Pgc3ImageHolder imageHolder = (Pgc3ImageHolder) holder;
            imageHolder.newsItem = item;

            String imageUrl1 = item.getCovers().get(0).getUrl();
            int index = imageUrl1.lastIndexOf(".");
            // The three-picture layouts differ only in the first cover: the classic layout asks
            // for 360 there, the new one for 216 like the other two.
            if (holder.getItemViewType() == R.layout.pgc_item_type3) {
                imageUrl1 = imageUrl1.substring(0, index - 4) + "-360" + imageUrl1.substring(index);
            } else {
                imageUrl1 = imageUrl1.substring(0, index - 4) + "-216" + imageUrl1.substring(index);
            }
            String imageUrl2 = item.getCovers().get(1).getUrl();
            index = imageUrl2.lastIndexOf(".");
            imageUrl2 = imageUrl2.substring(0, index - 4) + "-216" + imageUrl2.substring(index);

            String imageUrl3 = item.getCovers().get(2).getUrl();
            index = imageUrl3.lastIndexOf(".");
            imageUrl3 = imageUrl3.substring(0, index - 4) + "-216" + imageUrl3.substring(index);

            ImageRequestBuilder.with(mFragment).load(imageUrl1, imageHolder.ivPhoto1, R.color.grey_e3);
            ImageRequestBuilder.with(mFragment).load(imageUrl2, imageHolder.ivPhoto2, R.color.grey_e3);
            ImageRequestBuilder.with(mFragment).load(imageUrl3, imageHolder.ivPhoto3, R.color.grey_e3);
            bindNewsData((PgcViewHolder) holder, item);
        } else if (holder.getItemViewType() == R.layout.pgc_item_type4) {
            Pgc4ImageHolder imageHolder = (Pgc4ImageHolder) holder;
            imageHolder.newsItem = item;

            // In the four-picture grid only the first and fourth covers get the 216 suffix; the
            // second and third URLs are loaded exactly as stored.
            String imageUrl1 = item.getCovers().get(0).getUrl();
            int index = imageUrl1.lastIndexOf(".");
            imageUrl1 = imageUrl1.substring(0, index - 4) + "-216" + imageUrl1.substring(index);

            String imageUrl4 = item.getCovers().get(3).getUrl();
            index = imageUrl4.lastIndexOf(".");
            imageUrl4 = imageUrl4.substring(0, index - 4) + "-216" + imageUrl4.substring(index);

            ImageRequestBuilder.with(mFragment).load(imageUrl1, imageHolder.ivPhoto1, R.color.grey_e3);
            ImageRequestBuilder.with(mFragment).load(item.getCovers().get(1).getUrl(), imageHolder.ivPhoto2, R.color.grey_e3);
            ImageRequestBuilder.with(mFragment).load(item.getCovers().get(2).getUrl(), imageHolder.ivPhoto3, R.color.grey_e3);
            ImageRequestBuilder.with(mFragment).load(imageUrl4, imageHolder.ivPhoto4, R.color.grey_e3);
            bindNewsData((PgcViewHolder) holder, item);
        } else if (holder.getItemViewType() == R.layout.pgc_item_type5) {
            Pgc5ImageHolder imageHolder = (Pgc5ImageHolder) holder;
            imageHolder.newsItem = item;

            // Same scheme as the four-picture grid, plus a fifth cover loaded unchanged; covers
            // past index 4 are never read.
            String imageUrl1 = item.getCovers().get(0).getUrl();
            int index = imageUrl1.lastIndexOf(".");
            imageUrl1 = imageUrl1.substring(0, index - 4) + "-216" + imageUrl1.substring(index);

            String imageUrl4 = item.getCovers().get(3).getUrl();
            index = imageUrl4.lastIndexOf(".");
            imageUrl4 = imageUrl4.substring(0, index - 4) + "-216" + imageUrl4.substring(index);

            ImageRequestBuilder.with(mFragment).load(imageUrl1, imageHolder.ivPhoto1, R.color.grey_e3);
            ImageRequestBuilder.with(mFragment).load(item.getCovers().get(1).getUrl(), imageHolder.ivPhoto2, R.color.grey_e3);
            ImageRequestBuilder.with(mFragment).load(item.getCovers().get(2).getUrl(), imageHolder.ivPhoto3, R.color.grey_e3);
            ImageRequestBuilder.with(mFragment).load(imageUrl4, imageHolder.ivPhoto4, R.color.grey_e3);
            ImageRequestBuilder.with(mFragment).load(item.getCovers().get(4).getUrl(), imageHolder.ivPhoto5, R.color.grey_e3);
            bindNewsData((PgcViewHolder) holder, item);
        } else if (holder.getItemViewType() == R.layout.pgc_item_video) {
            // Static video rows only show a cover with the 400 suffix; playback is handled by the
            // inline video holder instead.
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.newsItem = item;
            String imageUrl = item.getCovers().get(0).getUrl();
            int index = imageUrl.lastIndexOf(".");
            imageUrl = imageUrl.substring(0, index - 4) + "-400" + imageUrl.substring(index);
            ImageRequestBuilder.with(mFragment).load(imageUrl, videoHolder.mIvCover, R.color.grey_e3);
            bindNewsData((PgcViewHolder) holder, item);
        } else if (holder.getItemViewType() == R.layout.pgc_item_video_play) {
            // Inline video rows need both helpers: bindNewsData for the title, author and comment
            // row, then bindVideoData for the cover and player.
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.newsItem = item;
            bindNewsData((PgcViewHolder) holder, item);
            bindVideoData(videoHolder, item);
        }

    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        // For a header the view type says nothing about the content, so the layout id is read from
        // the view's tag; the cast to int requires the tag to be an Integer, otherwise it throws.
        if (viewType == -1) {
            // item 头部
            int type = (int) itemView.getTag();
            if (type == R.layout.pgc_item_select_city) {
                return new SelectCityHolder(itemView);
            } else if (type == R.layout.pgc_item_video_play) {
                return new VideoViewHolder(itemView);
            }
            return new FallbackHolder(itemView);
        }
        // The same layout-id to holder mapping that bindData relies on when it casts; any id not
        // listed here, including the ad layout, gets a FallbackHolder.
        if (viewType == R.layout.pgc_item_type1 || viewType == R.layout.pgc_item_type1_new || viewType == R.layout.pgc_item_type_khelog) {
            return new Pgc1ImageHolder(itemView);
        } else if (viewType == R.layout.pgc_item_type2) {
            return new Pgc2ImageHolder(itemView);
        } else if (viewType == R.layout.pgc_item_type3 || viewType == R.layout.pgc_item_type3_new) {
            return new Pgc3ImageHolder(itemView);
        } else if (viewType == R.layout.pgc_item_type4) {
            return new Pgc4ImageHolder(itemView);
        } else if (viewType == R.layout.pgc_item_type5) {
            return new Pgc5ImageHolder(itemView);
        } else if (viewType == R.layout.pgc_item_video) {
            return new VideoHolder(itemView);
        } else if (viewType == R.layout.pgc_item_video_play) {
            return new VideoViewHolder(itemView);
        } else if (viewType == R.layout.item_last_read) {
            return new LastReadHolder(itemView);
        } else {
            return new FallbackHolder(itemView);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only article and video holders take part in exposure tracking; last-read, city and
        // fallback rows are skipped.
        if (holder instanceof PgcViewHolder) {
            PgcViewHolder viewHolder = (PgcViewHolder) holder;
            long now = System.currentTimeMillis();
            // The attach time is kept on the root view so onViewDetachedFromWindow can work out
            // how long the row was on screen.
            viewHolder.rootView.setTag(now);
            // The exposure is recorded right away and then withdrawn on detach if the row was seen
            // too briefly.
            ExposureRecorder.getInstance().addRecord(viewHolder.newsItem.getUuid(), viewHolder.newsItem.getStrategyId());

            // Walks every cached feed entry and posts a preload_detail event with the item's cid
            // for each key equal to this item's uuid, so a cached item announces its detail
            // preload once it appears.
            Map<String, List<NewsFeedItem>> map = NewsFeedCache.getInstance().getFeedMap();
            for (Map.Entry<String, List<NewsFeedItem>> item : map.entrySet()) {
                if (viewHolder.newsItem.getUuid().equals(item.getKey())) {
                    EventBus.getInstance().post(new RxEvent("preload_detail", viewHolder.newsItem.getCid(), 0, item.getKey()));
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof PgcViewHolder) {
            // The catch covers a root-view tag that is missing or not a Long, for example a holder
            // detached without a matching attach; the error is only printed and the exposure is
            // left as it was.
            try {
                PgcViewHolder viewHolder = (PgcViewHolder) holder;
                long now = System.currentTimeMillis();
                long start = (long) viewHolder.rootView.getTag();
                long exposureTime = now - start;
                // Rows on screen for under 100 ms are treated as scrolled past: attached at 1000
                // and detached at 1080 gives 80, so the record is removed; at 1150 it would be
                // kept.
                if (exposureTime < 100) {
                    ExposureRecorder.getInstance().removeRecord(viewHolder.newsItem.getUuid());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the parts that every article and video row shares: title, author name and avatar,
     * time, comment count and click wiring.
     */
    private void bindNewsData(PgcViewHolder viewHolder, NewsFeedItem item) {
        viewHolder.tvTitle.setText(item.getTitle());
        int colorRes = R.color.black_30;
        // Video titles keep their layout colour; other titles turn gray once the item is marked
        // read, which the root click does, so the colour survives rebinding.
        if (item.getAtype() != 9) {
            viewHolder.tvTitle.setTextColor(item.isRead() ? Color.GRAY : ContextCompat.getColor(mContext, colorRes));
        }

        // With no author the name is cleared and the avatar hidden, so a recycled view doesn't
        // keep the previous item's author.
        if (item.getAuthor() != null) {
            viewHolder.tvAuthor.setText(item.getAuthor().getNickname());
            if (!TextUtils.isEmpty(item.getAuthor().getAvatar())) {
                viewHolder.ivAvatar.setVisibility(View.VISIBLE);
                ImageRequestBuilder.with(mFragment)
                        .load(item.getAuthor().getAvatar(), viewHolder.ivAvatar, R.mipmap.avatarguset);
            } else {
                viewHolder.ivAvatar.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvAuthor.setText("");
            viewHolder.ivAvatar.setVisibility(View.GONE);
        }

        // Top news hides the dislike and comment controls and attaches no click listeners here,
        // and its time text is left as it was.
        if (item.isTopNews()) {
            viewHolder.ivDislike.setVisibility(View.INVISIBLE);
            viewHolder.ivCommentCount.setVisibility(View.GONE);
            viewHolder.tvCommentCount.setVisibility(View.GONE);
        } else {
            viewHolder.tvTime.setText(item.getDisplayTime());
            // A comment count of 0 becomes an empty string, which then hides both the comment icon
            // and the count; for 12 the text is "12" and both are shown.
            String commentStr = item.getCommentCount() == 0 ? "" : item.getCommentCount() + "";
            if (TextUtils.isEmpty(commentStr)) {
                viewHolder.ivCommentCount.setVisibility(View.GONE);
                viewHolder.tvCommentCount.setVisibility(View.GONE);
            } else {
                viewHolder.ivCommentCount.setVisibility(View.VISIBLE);
                viewHolder.tvCommentCount.setVisibility(View.VISIBLE);
            }
            viewHolder.tvCommentCount.setText(commentStr);

            // All four views share the holder's one listener, which tells them apart by view id.
            viewHolder.layRoot.setOnClickListener(viewHolder.clickListener);
            viewHolder.ivDislike.setOnClickListener(viewHolder.clickListener);
            viewHolder.ivWhatsapp.setOnClickListener(viewHolder.clickListener);
            viewHolder.ivAvatar.setOnClickListener(viewHolder.clickListener);
        }
    }

    /**
     * The video header and inline video rows both use this; it sets the thumbnail, the share
     * button and then the player data.
     */
    private void bindVideoData(VideoViewHolder videoHolder, NewsFeedItem item) {
        // Re-enabled on each bind so the row is clickable whatever state its previous item left it
        // in.
        videoHolder.itemView.setEnabled(true);

        // The cover is loaded only when at least one exists. Otherwise the controller thumb shows
        // the placeholder colour.
        if (item.getCovers() != null && item.getCovers().size() > 0) {
            // The cover is requested at full screen width by 203 dp, so the thumbnail is decoded
            // at the size it is shown.
            int imageWidth = ScreenUtils.getScreenWidth(mContext);
            int imageHeight = ScreenUtils.dp2px(mContext, 203.0F);
            ImageRequestBuilder.with(mFragment)
                    .loadWithSize(item.getCovers().get(0).getUrl(), videoHolder.videoController.getThumb(), imageWidth, imageHeight, R.color.grey_ed);
        } else {
            videoHolder.videoController.getThumb().setImageResource(R.color.grey_ed);
        }
        // Only the share button is wired here; the remaining click listeners come from
        // bindNewsData, which runs first.
        videoHolder.ivWhatsapp.setOnClickListener(videoHolder.clickListener);
        setVideoData(videoHolder, item);

    }

    private void setVideoData(VideoViewHolder videoViewHolder, NewsFeedItem item) {
        // A null item leaves the player showing whatever it was given before.
        if (item == null) {
            return;
        }
        // The player title is taken from the item's content, not its title.
        NewsFeedItem data = item;
        // Title and duration are set even when there is no play URL. The URL is then left empty.
        videoViewHolder.ijkVideoView.setTitle(data.getContent());
        videoViewHolder.videoController.setVideoDuration(TimeUtils.formatDuration(data.getContentLen()));
        if (TextUtils.isEmpty(data.getPlayUrl())) {
            videoViewHolder.ijkVideoView.setUrl("");
            return;
        }
        videoViewHolder.ijkVideoView.setUrl(data.getPlayUrl());
    }

    private void openDetailPage(NewsFeedItem item, int position) {
        // Only articles (atype 0) and inline videos (atype 9) open a detail page; a click on any
        // other atype does nothing here.
        if (item.getAtype() == 0) {
            Routers.openArticleDetail(mFragment.getActivity(), item, "list", 0, position, 0);
        } else if (item.getAtype() == 9) {
            Routers.placeholderVideoDetail(item, "list", position, 0L, false);
        }
    }

    /**
     * Base holder for article and video rows; the subclasses only add image views, and the
     * ButterKnife call here also binds their fields because it binds against the runtime class of
     * this.
     */
    class PgcViewHolder extends BaseViewHolder {
        @BindView(R2.id.lay_root)
        ViewGroup layRoot;
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_time)
        TextView tvTime;
        @BindView(R2.id.tv_author)
        TextView tvAuthor;
        @BindView(R2.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R2.id.iv_dislike)
        ImageView ivDislike;
        @BindView(R2.id.iv_whatsapp)
        ImageView ivWhatsapp;
        @BindView(R2.id.iv_comment_count)
        ImageView ivCommentCount;
        @BindView(R2.id.iv_avatar)
        ImageView ivAvatar;

        /**
         * rootView carries the attach time in its tag; newsItem is set by bindData and read by
         * every click and controller callback.
         */
        View rootView;
        NewsFeedItem newsItem;
        SafeClickListener clickListener;

        PgcViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            // Runs during construction, before the holder is attached to any position, so the
            // callback receives whatever position the holder reports at that moment.
            if (onItemClickListener != null) {
                onItemClickListener.onBindDataCallBack(getAdapterPosition());
            }
            // One listener serves the root, dislike, share and avatar views; the position is read
            // at click time, so it reflects moves that happened after binding.
            clickListener = new SafeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final int pos = getAdapterPosition();
                    int id = v.getId();
                    // The title is grayed at once for immediate feedback; setRead makes later
                    // binds through bindNewsData keep it gray.
                    if (id == R.id.lay_root) {
                        if (newsItem.getAtype() != 9) {
                            tvTitle.setTextColor(Color.GRAY);
                        }
                        openDetailPage(newsItem, pos);
                        newsItem.setRead(true);
                    } else if (id == R.id.iv_dislike) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onDislikeClick(v, newsItem, pos);
                        }
                    } else if (id == R.id.iv_whatsapp) {
                        // Two analytics events and a simple log are sent before the share sheet
                        // opens; share_way 2 is the same value shareArticle receives.
                        AnalyticsReporter.EventBuilder event1 = AnalyticsReporter.newEvent();
                        event1.setEventName("articlelist_wa_share");
                        event1.send();

                        AnalyticsReporter.EventBuilder event = AnalyticsReporter.newEvent();
                        event.setEventName("content_share");
                        event.putParam("share_article_whatsApp", newsItem.getSourceId());
                        event.putParam("share_location", PgcViewHolder.this.getClass().getSimpleName());
                        event.putParam("share_type", newsItem.getUuid());
                        event.putParam("share_way", 2);
                        event.send();

                        new LogReporter.Builder().build(BaseApplication.getApplication())
                                .sendSimpleLog("share_article_whatsApp");


                        // The cast needs the adapter's context to be an Activity.
                        ShareUtilsNewHelper.shareArticle((Activity) mContext, newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 2, PgcViewHolder.this.getClass().getSimpleName());
                    } else if (id == R.id.iv_avatar) {
                        // Avatar clicks for an item without an author are ignored.
                        if (newsItem.getAuthor() != null) {
                            Routers.openUserWeMedia(newsItem.getAuthor(), false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Also created for the type1_new and khelog layouts, so those layouts must contain an
     * iv_photo1 view.
     */
    class Pgc1ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;

        Pgc1ImageHolder(View itemView) {
            super(itemView);
        }
    }

    class Pgc2ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;
        @BindView(R2.id.iv_photo2)
        ImageView ivPhoto2;

        Pgc2ImageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shared by both three-picture layouts; bindData tells them apart only by the first cover's
     * size suffix.
     */
    class Pgc3ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;
        @BindView(R2.id.iv_photo2)
        ImageView ivPhoto2;
        @BindView(R2.id.iv_photo3)
        ImageView ivPhoto3;

        Pgc3ImageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Four image slots; bindData resizes only the first and fourth covers.
     */
    class Pgc4ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;
        @BindView(R2.id.iv_photo2)
        ImageView ivPhoto2;
        @BindView(R2.id.iv_photo3)
        ImageView ivPhoto3;
        @BindView(R2.id.iv_photo4)
        ImageView ivPhoto4;

        Pgc4ImageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Five image slots, used for every item with five or more covers.
     */
    class Pgc5ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;
        @BindView(R2.id.iv_photo2)
        ImageView ivPhoto2;
        @BindView(R2.id.iv_photo3)
        ImageView ivPhoto3;
        @BindView(R2.id.iv_photo4)
        ImageView ivPhoto4;
        @BindView(R2.id.iv_photo5)
        ImageView ivPhoto5;

        Pgc5ImageHolder(View itemView) {
            super(itemView);
        }
    }

    class VideoHolder extends PgcViewHolder {
        @BindView(R2.id.iv_cover)
        ImageView mIvCover;

        VideoHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Inline video row: a player with its own controller, plus a container where an ad is shown
     * when playback ends.
     */
    class VideoViewHolder extends PgcViewHolder {

        @BindView(R2.id.iv_play)
        IjkVideoView ijkVideoView;

        @BindView(R2.id.ad_container)
        FrameLayout adContainer;

        VideoController videoController;

        VideoViewHolder(View itemview) {
            super(itemview);
            ButterKnife.bind(this, itemview);
            // Each holder gets its own controller and player config, with caching and saved
            // progress enabled.
            videoController = new VideoController(mContext);
            PlayerConfig.PlayerConfigBuilder builder = new PlayerConfig.PlayerConfigBuilder();
            builder.enableCache();
            builder.savingProgress();
            PlayerConfig playerConfig = builder.build();

            ijkVideoView.setPlayerConfig(playerConfig);
            ijkVideoView.setVideoController(videoController);

            // Controller callbacks read newsItem when they fire, so they follow whatever item was
            // last bound to this holder.
            videoController.getClickInfoEvent().setOnControllerEvent(new InControllerEvent() {
                @Override
                public void endPlay() {
                    // The ad is skipped when the fragment is missing or detached from its
                    // activity.
                    if (mFragment != null && mFragment.getActivity() != null) {
                        MkitAdManager.showAdWithChannel(adContainer, mFragment.getActivity(), 4, newsItem.getCid(), newsItem.getUuid(), 0);
                    }
                }

                @Override
                public void startPlay() {
                    // Reports each playback start with the item's ids and strategy for analytics.
                    MkitReporter.reportVideoPlayEvent(
                            mContext, newsItem.getCid(), newsItem.getUuid(),
                            newsItem.getAtype(), newsItem.getSourceId(), newsItem.getStrategyId(), 1);
                }

                // The two share callbacks differ only in the share way: 1 for Facebook, 2 for
                // WhatsApp, matching the value the list share button sends.
                @Override
                public void shareFacebook() {
                    ShareUtilsNewHelper.shareToApp(mFragment.getActivity(), newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 1, this.getClass().getSimpleName());
                }

                @Override
                public void shaerWhatsApp() {
                    ShareUtilsNewHelper.shareToApp(mFragment.getActivity(), newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 2, this.getClass().getSimpleName());
                }
            });
        }
    }

    /**
     * Marker row for the last-read position; a click is forwarded to the listener when one is set.
     */
    class LastReadHolder extends BaseViewHolder {

        @BindView(R2.id.fl_last_read)
        FrameLayout flLastRead;

        LastReadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            flLastRead.setOnClickListener(new SafeClickListener(this::handleLastReadClick));
        }

        private void handleLastReadClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onLastReadClick();
            }
        }
    }

    /**
     * Header row opening the local city page through the router path; it has no item data to bind.
     */
    class SelectCityHolder extends BaseViewHolder {

        @BindView(R2.id.rl_select_city)
        RelativeLayout rlSelectCity;

        SelectCityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            rlSelectCity.setOnClickListener(new SafeClickListener(v -> {
                ARouter.getInstance().build("/pgc/activity/local").navigation();
            }));
        }
    }

    /**
     * Blank holder for ad rows, unknown layouts and unrecognised headers; bindData never fills it.
     */
    private class FallbackHolder extends BaseViewHolder {

        FallbackHolder(View itemView) {
            super(itemView);
        }
    }

}

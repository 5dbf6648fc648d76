/*
 * Drives a feed list of news items. getItemType picks a layout id per item from its last-read
 * flag, atype and cover count. createViewHolder turns that id back into a holder class, and
 * bindData fills the holder: it loads cover images, rewriting URLs on the media-cdn host to a size
 * suffix, then calls bindNewsData for the title, author, comment count and click wiring, plus
 * bindVideoData for inline players. Each PgcViewHolder routes clicks through one SafeClickListener
 * that switches on the clicked view's id. The attach and detach hooks store the attach time in the
 * root view's tag and use it to record or withdraw exposure.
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
import com.box.lib_common.feed.ExposureRecorder;
import com.box.lib_common.feed.NewsFeedCache;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.MkitReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.PlayUrlUtils;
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
 * View types are layout resource ids, plus -1, whose real layout id travels in the view's tag;
 * createViewHolder and bindData must agree on which holder class each id gets.
 */
public class ArticleListAdapterNew extends BaseRVAdapter<NewsFeedItem, BaseViewHolder> {
    /**
     * Receives read, dislike, last-read and bind callbacks; openDetailPage calls it without a null
     * check, so it must be set before any item root is clicked.
     */
    private OnPgcItemClickListener onItemClickListener;
    /**
     * Item shown by video holders whose view type is -1, in place of the list item passed to
     * bindData; stays null until setTopNews is called.
     */
    private NewsFeedItem mTopNews;

    public ArticleListAdapterNew(Fragment fragment, List<NewsFeedItem> data) {
        super(fragment, data);
    }

    @Override
    protected int getItemType(int position) {
        // The last-read marker is checked first, so such an item gets the marker layout whatever
        // its atype.
        if (mData.get(position).isLastReadItem())
            return R.layout.item_last_read;
        // Atype 102 is tested before the switch, so it never reaches the cover-count logic.
        if (mData.get(position).getAtype() == 102)
            return R.layout.mkit_ad_native_items;
        int atype = mData.get(position).getAtype();
        switch (atype) {
            case 0:
                // A null cover list counts as zero covers, which matches no branch, breaks out,
                // and ends on the empty layout. For example, 3 covers give pgc_item_type3 and 7
                // covers give pgc_item_type5.
                int count = mData.get(position).getCovers() != null ? mData.get(position).getCovers().size() : 0;
                if (count == 1) return R.layout.pgc_item_type1;
                else if (count == 2) return R.layout.pgc_item_type2;
                else if (count == 3) return R.layout.pgc_item_type3;
                else if (count == 4) return R.layout.pgc_item_type4;
                else if (count >= 5) return R.layout.pgc_item_type5;
                // Reached only when count is 0 (or negative), leading to pgc_item_empty below.
                break;
            case 9:
                return R.layout.pgc_item_video_play;
            default:
                break;

        }
        // Every atype other than 0 and 9 (and 102 above) lands here, as does atype 0 with no
        // covers.
        return R.layout.pgc_item_empty;
    }

    public void setItemClickListener(OnPgcItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setTopNews(NewsFeedItem item){
        mTopNews = item;
    }

    @Override
    public void bindData(BaseViewHolder holder, NewsFeedItem item, int position) {


            // Headers of type -1 that hold a VideoViewHolder show mTopNews, and the item argument
            // is ignored; other -1 holders get no binding.
            if (holder.getItemViewType() == -1) {
                if (holder instanceof VideoViewHolder) {
                    VideoViewHolder viewHolder = (VideoViewHolder) holder;
                    viewHolder.newsItem = mTopNews;
                    bindNewsData(viewHolder, mTopNews);
                    bindVideoData(viewHolder, mTopNews);
            }
            } else if (holder.getItemViewType() == R.layout.pgc_item_type1 || holder.getItemViewType() == R.layout.pgc_item_type1_new || holder.getItemViewType() == R.layout.pgc_item_type_khelog) {
                // The image branches index covers directly, so each relies on getItemType having
                // chosen the layout from a cover count large enough for the indexes read.
                Pgc1ImageHolder myholder = (Pgc1ImageHolder) holder;
                myholder.newsItem = item;
                //单张图片需要高清
                String url = item.getCovers().get(0).getUrl();
                // Only URLs on the media-cdn host are resized: the four characters before the last
                // dot are replaced by "-360". For example, "p/photo-720.jpg" has its dot at index
                // 11, substring(0, 7) is "p/photo", and the result is "p/photo-360.jpg".
                if (url.contains("media-cdn.example")) {
                    int index = url.lastIndexOf(".");
                    url = url.substring(0, index - 4) + "-360" + url.substring(index);
                }

                ImageRequestBuilder.with(mFragment)
                        .load(url, myholder.ivPhoto1, R.color.grey_e3);
                bindNewsData(myholder, item);
            } else if (holder.getItemViewType() == R.layout.pgc_item_type2) {
                Pgc2ImageHolder myholder = (Pgc2ImageHolder) holder;
                myholder.newsItem = item;
                //多张图片需要裁剪
                String url1 = item.getCovers().get(0).getUrl();
                // The dot index is taken before the host test, but it is used only when the host
                // matches; both covers get the "-290" suffix.
                int index1 = url1.lastIndexOf(".");
                if (url1.contains("media-cdn.example")) {
                    url1 = url1.substring(0, index1 - 4) + "-290" + url1.substring(index1);
                }
                String url2 = item.getCovers().get(1).getUrl();
                int index2 = url2.lastIndexOf(".");
                if (url2.contains("media-cdn.example")) {
                    url2 = url2.substring(0, index2 - 4) + "-290" + url2.substring(index2);
                }
                ImageRequestBuilder.with(mFragment)
                        .load(url1, myholder.ivPhoto1, R.color.grey_e3);
                ImageRequestBuilder.with(mFragment)
                        .load(url2, myholder.ivPhoto2, R.color.grey_e3);
                bindNewsData(myholder, item);
            } else if (holder.getItemViewType() == R.layout.pgc_item_type3 || holder.getItemViewType() == R.layout.pgc_item_type3_new) {
                Pgc3ImageHolder myholder = (Pgc3ImageHolder) holder;
                myholder.newsItem = item;
                //多张图片需要裁剪
                String url1 = item.getCovers().get(0).getUrl();
                int index1 = url1.lastIndexOf(".");
                String url3 = item.getCovers().get(2).getUrl();
                int index3 = url3.lastIndexOf(".");
                String urlEnd = "-216";
                if (holder.getItemViewType() == R.layout.pgc_item_type3) {
                    urlEnd = "-360";
                }
                // Like the one-image case, type 3 rewrites only covers on the resizing host. The
                // first cover is "-360" on pgc_item_type3 and "-216" on
                // pgc_item_type3_new. The second and third are always "-216".
                if (url1.contains("media-cdn.example"))
                    url1 = url1.substring(0, index1 - 4) + urlEnd + url1.substring(index1);
                String url2 = item.getCovers().get(1).getUrl();
                int index2 = url2.lastIndexOf(".");
                if (url2.contains("media-cdn.example"))
                    url2 = url2.substring(0, index2 - 4) + "-216" + url2.substring(index2);
                if (url3.contains("media-cdn.example"))
                    url3 = url3.substring(0, index3 - 4) + "-216" + url3.substring(index3);
                ImageRequestBuilder.with(mFragment)
                        .load(url1, myholder.ivPhoto1, R.color.grey_e3);
                ImageRequestBuilder.with(mFragment)
                        .load(url2, myholder.ivPhoto2, R.color.grey_e3);
                ImageRequestBuilder.with(mFragment)
                        .load(url3, myholder.ivPhoto3, R.color.grey_e3);
                bindNewsData(myholder, item);
            } else if (holder.getItemViewType() == R.layout.pgc_item_type4) {
                Pgc4ImageHolder myholder = (Pgc4ImageHolder) holder;
                myholder.newsItem = item;
                //多张图片需要裁剪
                String url1 = item.getCovers().get(0).getUrl();
                int index1 = url1.lastIndexOf(".");
                if (url1.contains("media-cdn.example"))
                    url1 = url1.substring(0, index1 - 4) + "-216" + url1.substring(index1);
                String url2 = item.getCovers().get(3).getUrl();
                int index2 = url2.lastIndexOf(".");
                if (url2.contains("media-cdn.example"))
                    url2 = url2.substring(0, index2 - 4) + "-216" + url2.substring(index2);
                ImageRequestBuilder.with(mFragment)
                        .load(url1, myholder.ivPhoto1, R.color.grey_e3);
                ImageRequestBuilder.with(mFragment)
                        .load(item.getCovers().get(1).getUrl(), myholder.ivPhoto2, R.color.grey_e3);
                ImageRequestBuilder.with(mFragment)
                        .load(item.getCovers().get(2).getUrl(), myholder.ivPhoto3, R.color.grey_e3);
                ImageRequestBuilder.with(mFragment)
                        .load(url2, myholder.ivPhoto4, R.color.grey_e3);
                bindNewsData(myholder, item);
            } else if (holder.getItemViewType() == R.layout.pgc_item_type5) {
                Pgc5ImageHolder myholder = (Pgc5ImageHolder) holder;
                myholder.newsItem = item;
                //多张图片需要裁剪
                String url1 = item.getCovers().get(0).getUrl();
                int index1 = url1.lastIndexOf(".");
                if (url1.contains("media-cdn.example"))
                    url1 = url1.substring(0, index1 - 4) + "-216" + url1.substring(index1);
                String url2 = item.getCovers().get(3).getUrl();
                int index2 = url2.lastIndexOf(".");
                if (url2.contains("media-cdn.example"))
                    url2 = url2.substring(0, index2 - 4) + "-216" + url2.substring(index2);
                ImageRequestBuilder.with(mFragment)
                        .load(url1, myholder.ivPhoto1, R.color.grey_e3);
                ImageRequestBuilder.with(mFragment)
                        .load(item.getCovers().get(1).getUrl(), myholder.ivPhoto2, R.color.grey_e3);
                ImageRequestBuilder.with(mFragment)
                        .load(item.getCovers().get(2).getUrl(), myholder.ivPhoto3, R.color.grey_e3);
                ImageRequestBuilder.with(mFragment)
                        .load(url2, myholder.ivPhoto4, R.color.grey_e3);
                ImageRequestBuilder.with(mFragment)
                        .load(item.getCovers().get(4).getUrl(), myholder.ivPhoto5, R.color.grey_e3);
                bindNewsData(myholder, item);
            } else if (holder.getItemViewType() == R.layout.pgc_item_video) {
                VideoHolder viewHolder = (VideoHolder) holder;
                viewHolder.newsItem = item;
                // The static video cover uses the larger "-400" suffix, and only when it is on the
                // media-cdn host.
                String url1 = item.getCovers().get(0).getUrl();
                int index1 = url1.lastIndexOf(".");
                String urlEnd = "-400";
                if (url1.contains("media-cdn.example"))
                    url1 = url1.substring(0, index1 - 4) + urlEnd + url1.substring(index1);
                ImageRequestBuilder.with(mFragment).load(url1, viewHolder.mIvCover, R.color.grey_e3);
                bindNewsData(viewHolder, item);
            } else if (holder.getItemViewType() == R.layout.pgc_item_video_play) {
                // The inline player is filled in two steps: shared text and clicks first, then the
                // thumbnail and the player URL.
                VideoViewHolder viewHolder = (VideoViewHolder) holder;
                viewHolder.newsItem = item;
                bindNewsData(viewHolder, item);
                bindVideoData(viewHolder, item);
            }
        }


    /**
     * Fills the fields that every PgcViewHolder has. Top news items skip the time, the comment
     * count and all listener wiring, so their rows get no click handlers from this method.
     */
    private void bindNewsData(PgcViewHolder holder, NewsFeedItem item){
        holder.tvTitle.setText(item.getTitle());
        int black_30 = R.color.black_30;
        // Video items (atype 9) keep the layout's title color; other items turn grey once read, so
        // a rebind keeps the grey set on click.
        if (item.getAtype() != 9) {
            holder.tvTitle.setTextColor(item.isRead() ? Color.GRAY : ContextCompat.getColor(mContext, black_30));
        }
        if (item.getAuthor() != null) {
            holder.tvAuthor.setText(item.getAuthor().getNickname());
            // The avatar is shown only for a non-empty avatar URL, with the guest image as
            // placeholder; otherwise it is hidden so a recycled holder does not keep the previous
            // author's picture.
            if (!TextUtils.isEmpty(item.getAuthor().getAvatar())) {
                holder.ivAvatar.setVisibility(View.VISIBLE);
                ImageRequestBuilder.with(mFragment)
                        .load(item.getAuthor().getAvatar(), holder.ivAvatar, R.mipmap.avatarguset);
            } else {
                holder.ivAvatar.setVisibility(View.GONE);
            }
        } else {
            holder.tvAuthor.setText("");
            holder.ivAvatar.setVisibility(View.GONE);
        }

        if(item.isTopNews()){
            // INVISIBLE rather than GONE keeps the dislike icon's space in the layout while hiding
            // it.
            holder.ivDislike.setVisibility(View.INVISIBLE);
            holder.ivCommentCount.setVisibility(View.GONE);
            holder.tvCommentCount.setVisibility(View.GONE);
        }else {

        holder.tvTime.setText(item.getDisplayTime());
        // A zero count becomes an empty string, which hides both the icon and the text. For
        // example, 0 leaves the text empty and hidden, and 12 shows "12".
        String comment = item.getCommentCount() != 0 ? "" + item.getCommentCount() : "";
        if (TextUtils.isEmpty(comment)) {
            holder.ivCommentCount.setVisibility(View.GONE);
            holder.tvCommentCount.setVisibility(View.GONE);
        } else {
            holder.ivCommentCount.setVisibility(View.VISIBLE);
            holder.tvCommentCount.setVisibility(View.VISIBLE);
        }
        holder.tvCommentCount.setText(comment);

        // All four views share the holder's one listener, which tells them apart by view id.
        holder.layRoot.setOnClickListener(holder.clickListener);
        holder.ivDislike.setOnClickListener(holder.clickListener);
        holder.ivWhatsapp.setOnClickListener(holder.clickListener);
        holder.ivAvatar.setOnClickListener(holder.clickListener);
    }
}

    /**
     * Re-enables the item view, sets the player thumbnail, and then the player URL through
     * setVideoData.
     */
    private void bindVideoData(VideoViewHolder holder, NewsFeedItem item) {
        holder.itemView.setEnabled(true);

        if(item.getCovers() != null && item.getCovers().size() >0) {
            // The thumbnail is requested at full screen width by 203 dp; with no covers, the grey
            // color fills the thumb instead.
            int screenWdith = ScreenUtils.getScreenWidth(mContext);
            int height = ScreenUtils.dp2px(mContext, 203f);

            ImageRequestBuilder.with(mFragment)
                    .loadWithSize(item.getCovers().get(0).getUrl(), holder.videoController.getThumb(), screenWdith, height, R.color.grey_ed);

        } else {
            holder.videoController.getThumb().setImageResource(R.color.grey_ed);
        }
        // Set here as well because bindNewsData skips listeners for top news, and mTopNews is
        // bound through this path.
        holder.ivWhatsapp.setOnClickListener(holder.clickListener);

        setVideoData(holder, item);
    }


    /**
     * Notifies the listener first, then routes by atype: 0 opens the article detail and 9 opens
     * the video detail. Any other atype only triggers the callback.
     */
    private void openDetailPage(NewsFeedItem item, int pos) {
        onItemClickListener.articleReadClick(item, pos);
        if (item.getAtype() == 0)
            Routers.openArticleDetailWithPlay(mFragment.getActivity(), item, "list", 0, pos, 0);
        else if (item.getAtype() == 9)
            Routers.placeholderVideoDetail(item, "list", pos, 0L, false);

    }


    /**
     * The player's title is the item's content, not its title. The duration label comes from
     * getContentLen through TimeUtils.formatDuration.
     */
    private void setVideoData(VideoViewHolder holder, NewsFeedItem item) {
        if (item == null) return;
        holder.ijkVideoView.setTitle(item.getContent());
        holder.videoController.setVideoDuration(TimeUtils.formatDuration(item.getContentLen()));
        // Without a play URL the view gets title, duration and an empty URL only.
        if (TextUtils.isEmpty(item.getPlayUrl())) {
            holder.ijkVideoView.setUrl("");
            return;
        }
        holder.ijkVideoView.setUrl(item.getPlayUrl());
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        // For -1 the view tag must hold an Integer layout id, or the cast fails; only the
        // select-city and video-play ids get dedicated holders.
        if (viewType == -1) {
            int resourceId = (int) view.getTag();
            if (resourceId == R.layout.pgc_item_select_city) {
                return new SelectCityHolder(view);
            } else if (resourceId == R.layout.pgc_item_video_play) {
                return new VideoViewHolder(view);
            }
            return new DefaultViewHolder(view);
        }
        // Several layout ids share one holder class when their layouts carry the same view ids,
        // such as type1, type1_new and type_khelog.
        if (viewType == R.layout.pgc_item_type1 || viewType == R.layout.pgc_item_type1_new || viewType == R.layout.pgc_item_type_khelog)
            return new Pgc1ImageHolder(view);
        else if (viewType == R.layout.pgc_item_type2)
            return new Pgc2ImageHolder(view);
        else if (viewType == R.layout.pgc_item_type3 || viewType == R.layout.pgc_item_type3_new)
            return new Pgc3ImageHolder(view);
        else if (viewType == R.layout.pgc_item_type4)
            return new Pgc4ImageHolder(view);
        else if (viewType == R.layout.pgc_item_type5)
            return new Pgc5ImageHolder(view);
        else if (viewType == R.layout.pgc_item_video)
            return new VideoHolder(view);
        else if (viewType == R.layout.pgc_item_video_play)
            return new VideoViewHolder(view);
        else if (viewType == R.layout.item_last_read)
            return new LastReadHolder(view);
        else
            return new DefaultViewHolder(view);
    }

    private class DefaultViewHolder extends BaseViewHolder {
        DefaultViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Its only behavior is routing a click on the select-city row to the local page through
     * ARouter.
     */
    class SelectCityHolder extends BaseViewHolder {

        @BindView(R2.id.rl_select_city)
        RelativeLayout rlSelectCity;

        SelectCityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rlSelectCity.setOnClickListener(new SafeClickListener(v -> ARouter.getInstance().build("/pgc/activity/local").navigation()));
        }
    }

    /**
     * Base for every item holder that shows an article. newsItem is assigned in bindData before
     * clicks can use it, and clickListener is created once per holder and reused across rebinds.
     */
    class PgcViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_author)
        TextView tvAuthor;
        @BindView(R2.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R2.id.tv_time)
        TextView tvTime;
        @BindView(R2.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R2.id.iv_comment_count)
        ImageView ivCommentCount;
        @BindView(R2.id.iv_dislike)
        ImageView ivDislike;
        @BindView(R2.id.iv_avatar_add)
        ImageView ivAvatarAdd;
        @BindView(R2.id.lay_root)
        ViewGroup layRoot;
        @BindView(R2.id.iv_whatsapp)
        ImageView ivWhatsapp;
        View rootView;

        NewsFeedItem newsItem;
        SafeClickListener clickListener;

        PgcViewHolder(View view) {
            super(view);
            // ButterKnife binds for the runtime class, so subclass fields such as ivPhoto1 are
            // filled here as well.
            ButterKnife.bind(this, view);
            rootView = view;
            // These start hidden; bindNewsData shows the avatar and comment views only when the
            // item has data for them.
            ivAvatar.setVisibility(View.GONE);
            tvCommentCount.setVisibility(View.GONE);
            ivCommentCount.setVisibility(View.GONE);
            ivAvatarAdd.setVisibility(View.GONE);
            // Runs during construction, before the holder is attached to a position.
            if (onItemClickListener != null)
                onItemClickListener.onBindDataCallBack(getAdapterPosition());
            clickListener = new SafeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects any shifts in the list
                    // since the row was bound.
                    int pos = PgcViewHolder.this.getAdapterPosition();
                    int id = v.getId();
                    if (id == R.id.lay_root) {
                        // The title is greyed at once instead of waiting for a rebind;
                        // setRead(true) then keeps it grey on later binds.
                        if (newsItem.getAtype() != 9) {
                            tvTitle.setTextColor(Color.GRAY);
                        }
                        openDetailPage(newsItem, pos);
                        newsItem.setRead(true);
                    } else if (id == R.id.iv_dislike) {
                        if (onItemClickListener != null)
                            onItemClickListener.onDislikeClick(v, newsItem, pos);
                    } else if (id == R.id.iv_whatsapp) {
                        // Two analytics events and one log are sent before the share sheet opens.
                        // share_location uses PgcViewHolder.this, so it names the concrete holder
                        // subclass.
                        AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
                        builder.setEventName("articlelist_wa_share");
                        builder.send();
                        AnalyticsReporter.EventBuilder share = AnalyticsReporter.newEvent();
                        share.setEventName("content_share");
                        share.putParam("share_article_whatsApp", newsItem.getSourceId());
                        share.putParam("share_location", PgcViewHolder.this.getClass().getSimpleName());
                        share.putParam("share_type", newsItem.getUuid());
                        share.putParam("share_way", 2);
                        share.send();
                        new LogReporter.Builder()
                                .build(BaseApplication.getApplication())
                                .sendSimpleLog("share_article_whatsApp");
                        // Items with a play URL are shared as video with the fixed id "-1" after
                        // handlePlayUrl runs; all others go through shareArticle with the uuid.
                        if (PlayUrlUtils.isPlayUrl(newsItem.getPlayUrl())){
                            Activity activity = (Activity) mContext;
                            String title = newsItem.getTitle();
                            int atype = newsItem.getAtype();
                            int sourceId = newsItem.getSourceId();
                            // Inside the anonymous listener, this.getClass() gives the anonymous
                            // class's name, not the holder's.
                            String name = this.getClass().getSimpleName();
                            String playUrl = newsItem.getPlayUrl();
                            PlayUrlUtils.handlePlayUrl(mContext, playUrl, newsItem.getCid());
                            ShareUtilsNewHelper.shareWithVideo(activity, "-1", title, atype, sourceId, 2, name, playUrl);
                        }else {
                            ShareUtilsNewHelper.shareArticle((Activity) mContext, newsItem.getUuid(),
                                    newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 2, this.getClass().getSimpleName());
                        }
                    } else if (id == R.id.iv_avatar && newsItem.getAuthor() != null) {
                        Routers.openUserWeMedia(newsItem.getAuthor(), false);
                    }
                }
            });
        }
    }

    /**
     * Inline video row: a player with its own controller and an ad slot used once playback ends.
     */
    class VideoViewHolder extends PgcViewHolder {
        @BindView(R2.id.iv_play)
        IjkVideoView ijkVideoView;

        @BindView(R2.id.ad_container)
        FrameLayout adContainer;

        VideoController videoController;

        VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            videoController = new VideoController(mContext);
            // Each holder builds its own config with caching and progress saving enabled before it
            // attaches the controller.
            PlayerConfig.PlayerConfigBuilder builder = new PlayerConfig.PlayerConfigBuilder();
            builder.enableCache();
            builder.savingProgress();
            PlayerConfig config = builder.build();

            ijkVideoView.setPlayerConfig(config);
            ijkVideoView.setVideoController(videoController);
            videoController.getClickInfoEvent().setOnControllerEvent(new InControllerEvent() {
                @Override
                public void startPlay() {

                    // Reports a play start with the item's ids and strategy; newsItem is the item
                    // bound at the moment of the event.
                    MkitReporter.reportVideoPlayEvent(mContext, newsItem.getCid(), newsItem.getUuid(), newsItem.getAtype(), newsItem.getSourceId(),
                            newsItem.getStrategyId(), 1);
                }

                @Override
                public void endPlay() {
                    // Skips the ad when the fragment or its activity is gone, since the ad call
                    // needs the activity.
                    if (mFragment == null || mFragment.getActivity() == null) return;
                    MkitAdManager.showAdWithChannel(adContainer,
                            getAdapter().mFragment.getActivity(),
                            4,
                            newsItem.getCid(), newsItem.getUuid(),0);
                }

                @Override
                public void shaerWhatsApp() {
                    // WhatsApp passes share way 2 and Facebook passes 1, the same values used for
                    // share_way in the list's WhatsApp event.
                    ShareUtilsNewHelper.shareToApp(mFragment.getActivity(), newsItem.getUuid(),
                            newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 2, this.getClass().getSimpleName());
                }

                @Override
                public void shareFacebook() {
                    ShareUtilsNewHelper.shareToApp(mFragment.getActivity(), newsItem.getUuid(),
                            newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 1, this.getClass().getSimpleName());
                }
            });

        }

        /**
         * Gives inner callbacks explicit access to the enclosing adapter instance.
         */
        final ArticleListAdapterNew getAdapter() {
            return ArticleListAdapterNew.this;
        }
    }

    /**
     * The two photo views are bound by PgcViewHolder's constructor; bindData loads both covers
     * with the "-290" suffix.
     */
    class Pgc2ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;
        @BindView(R2.id.iv_photo2)
        ImageView ivPhoto2;

        Pgc2ImageHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds three cover views, used by both the type3 and type3_new layouts.
     */
    class Pgc3ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;
        @BindView(R2.id.iv_photo2)
        ImageView ivPhoto2;
        @BindView(R2.id.iv_photo3)
        ImageView ivPhoto3;

        Pgc3ImageHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds four cover views; only the first and last receive resized URLs.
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

        Pgc4ImageHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds five cover views for items with five or more covers; covers beyond the fifth are not
     * shown.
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

        Pgc5ImageHolder(View view) {
            super(view);
        }
    }

    /**
     * Single-cover holder shared by the type1, type1_new and khelog layouts.
     */
    class Pgc1ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;

        Pgc1ImageHolder(View view) {
            super(view);
        }
    }

    /**
     * Marker row shown at the last-read position; clicks are forwarded only if a listener is set.
     */
    class LastReadHolder extends BaseViewHolder {

        @BindView(R2.id.fl_last_read)
        FrameLayout flLastRead;

        LastReadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            flLastRead.setOnClickListener(new SafeClickListener((v)-> handleLastReadClick(v)));
        }

        private void handleLastReadClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onLastReadClick();
            }
        }
    }

    /**
     * Static video card showing a cover image and no player.
     */
    class VideoHolder extends PgcViewHolder {
        @BindView(R2.id.iv_cover)
        ImageView mIvCover;

        VideoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The attach time is stored in the root view's tag so that detach can measure how long the
        // row stayed on screen.
        if (holder instanceof PgcViewHolder) {
            PgcViewHolder pgcViewHolder = (PgcViewHolder) holder;
            pgcViewHolder.rootView.setTag(System.currentTimeMillis());
            // Exposure is recorded at attach and may be withdrawn at detach; this needs newsItem
            // to be bound before the view attaches.
            ExposureRecorder.getInstance().addRecord(pgcViewHolder.newsItem.getUuid(), pgcViewHolder.newsItem.getStrategyId());
            Map<String, List<NewsFeedItem>> feedMap = NewsFeedCache.getInstance().getFeedMap();
            // Map keys are unique, so at most one entry matches the item's uuid, and a match posts
            // a single preload event for that item.
            for (Map.Entry<String, List<NewsFeedItem>> entry : feedMap.entrySet()) {
                if (pgcViewHolder.newsItem.getUuid().equals(entry.getKey())) {
                    EventBus.getInstance()
                            .post(new RxEvent("preload_detail",
                                    pgcViewHolder.newsItem.getCid(), 0, entry.getKey()));
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof PgcViewHolder) {
            try {
                PgcViewHolder pgcViewHolder = (PgcViewHolder) holder;
                long now = System.currentTimeMillis();
                // A missing or non-Long tag throws here, and the catch below only prints it. For
                // example, attached at 1000 ms and detached at 1060 ms gives 60, so the record is
                // removed; detached at 1250 ms gives 250, so it stays.
                long time = (long) pgcViewHolder.rootView.getTag();
                long delay = now - time;
                // items visible for less than 100 ms are not counted as exposed
                if (delay < 100) {
                    ExposureRecorder.getInstance().removeRecord(pgcViewHolder.newsItem.getUuid());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

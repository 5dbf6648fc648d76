package com.box.module_pgc;

/**
 * Butter Knife's R2: the view ids as compile-time constants for @BindView, equal to R.id.
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        private id() {
        }

        public static final int ad_container = R.id.ad_container;
        public static final int article_layout = R.id.article_layout;
        public static final int fl_city_select_layout = R.id.fl_city_select_layout;
        public static final int fl_last_read = R.id.fl_last_read;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_avatar_add = R.id.iv_avatar_add;
        public static final int iv_comment_count = R.id.iv_comment_count;
        public static final int iv_cover = R.id.iv_cover;
        public static final int iv_dislike = R.id.iv_dislike;
        public static final int iv_photo1 = R.id.iv_photo1;
        public static final int iv_photo2 = R.id.iv_photo2;
        public static final int iv_photo3 = R.id.iv_photo3;
        public static final int iv_photo4 = R.id.iv_photo4;
        public static final int iv_photo5 = R.id.iv_photo5;
        public static final int iv_play = R.id.iv_play;
        public static final int iv_whatsapp = R.id.iv_whatsapp;
        public static final int lay_root = R.id.lay_root;
        public static final int mRecyclerView = R.id.mRecyclerView;
        public static final int mRefreshLayout = R.id.mRefreshLayout;
        public static final int notifyText = R.id.notifyText;
        public static final int placeHolder = R.id.placeHolder;
        public static final int rl_select_city = R.id.rl_select_city;
        public static final int stub_net_error = R.id.stub_net_error;
        public static final int tv_author = R.id.tv_author;
        public static final int tv_comment_count = R.id.tv_comment_count;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_title = R.id.tv_title;
        // article detail
        public static final int adContainer = R.id.adContainer;
        public static final int adContainerAboveRe = R.id.adContainerAboveRe;
        public static final int adContainerBottom = R.id.adContainerBottom;
        public static final int adContainerTop = R.id.adContainerTop;
        public static final int adContainerWeb = R.id.adContainerWeb;
        public static final int ivFloatingEntry = R.id.ivFloatingEntry;
        public static final int ivSideGold = R.id.ivSideGold;
        public static final int iv_loading = R.id.iv_loading;
        public static final int llCoins = R.id.llCoins;
        public static final int llShare = R.id.llShare;
        public static final int mCoverH5Error = R.id.mCoverH5Error;
        public static final int mProgressH5 = R.id.mProgressH5;
        public static final int mWebView = R.id.mWebView;
        public static final int mWebView2 = R.id.mWebView2;
        public static final int network_error_ll = R.id.network_error_ll;
        public static final int rlRoot = R.id.rlRoot;
        public static final int rl_user_bar_and_like = R.id.rl_user_bar_and_like;
        public static final int scrollView = R.id.scrollView;
        public static final int tvCoins = R.id.tvCoins;
        public static final int tvGuide = R.id.tvGuide;
        public static final int tvToastView = R.id.tvToastView;
        public static final int vs_net_error = R.id.vs_net_error;
        public static final int ad_main_container = R.id.ad_main_container;
        public static final int ad_relate_container = R.id.ad_relate_container;
        public static final int ad_web_container = R.id.ad_web_container;
        public static final int awardGuide = R.id.awardGuide;
        public static final int centerTextView = R.id.centerTextView;
        public static final int common_dialog = R.id.common_dialog;
        public static final int edittext_comment = R.id.edittext_comment;
        public static final int floatmove = R.id.floatmove;
        public static final int follow_view = R.id.follow_view;
        public static final int footer_divide = R.id.footer_divide;
        public static final int item_top = R.id.item_top;
        public static final int iv_avatar_sub = R.id.iv_avatar_sub;
        public static final int iv_avatar_tool_bar = R.id.iv_avatar_tool_bar;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_detail_loading = R.id.iv_detail_loading;
        public static final int iv_facebook = R.id.iv_facebook;
        public static final int iv_more = R.id.iv_more;
        public static final int ll_coins = R.id.ll_coins;
        public static final int ll_detail_bottom = R.id.ll_detail_bottom;
        public static final int ll_recommend = R.id.ll_recommend;
        public static final int ll_recommend_label = R.id.ll_recommend_label;
        public static final int ll_related = R.id.ll_related;
        public static final int ll_related_label = R.id.ll_related_label;
        public static final int ll_share = R.id.ll_share;
        public static final int recycler_comment = R.id.recycler_comment;
        public static final int rl_recommend_label = R.id.rl_recommend_label;
        public static final int rl_related_label = R.id.rl_related_label;
        public static final int rl_root = R.id.rl_root;
        public static final int rl_user_bar = R.id.rl_user_bar;
        public static final int rl_user_toolbar = R.id.rl_user_toolbar;
        public static final int rv_recommend = R.id.rv_recommend;
        public static final int rv_related = R.id.rv_related;
        public static final int scroll_view = R.id.scroll_view;
        public static final int side_gold = R.id.side_gold;
        public static final int tv_author_sub = R.id.tv_author_sub;
        public static final int tv_author_tool_bar = R.id.tv_author_tool_bar;
        public static final int tv_follow = R.id.tv_follow;
        public static final int tv_follow_toolbar = R.id.tv_follow_toolbar;
        public static final int tv_following = R.id.tv_following;
        public static final int tv_following_toolbar = R.id.tv_following_toolbar;
        public static final int tv_like = R.id.tv_like;
        public static final int tv_report = R.id.tv_report;
        public static final int tv_share = R.id.tv_share;
        public static final int view_floating_entry = R.id.view_floating_entry;
        public static final int view_stub_network_error = R.id.view_stub_network_error;
        public static final int web_view = R.id.web_view;
        public static final int web_view2 = R.id.web_view2;
    }
}

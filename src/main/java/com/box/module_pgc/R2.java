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
        public static final int bubble_scroller = R.id.bubble_scroller;
        public static final int cv = R.id.cv;
        public static final int et_city_search = R.id.et_city_search;
        public static final int fl_city_select_layout = R.id.fl_city_select_layout;
        public static final int fl_last_read = R.id.fl_last_read;
        public static final int fl_no_data_layout = R.id.fl_no_data_layout;
        public static final int fl_title = R.id.fl_title;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_avatar_add = R.id.iv_avatar_add;
        public static final int iv_bell = R.id.iv_bell;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_comment_count = R.id.iv_comment_count;
        public static final int iv_cover = R.id.iv_cover;
        public static final int iv_dislike = R.id.iv_dislike;
        public static final int iv_invite_friend = R.id.iv_invite_friend;
        public static final int iv_loading = R.id.iv_loading;
        public static final int iv_photo1 = R.id.iv_photo1;
        public static final int iv_photo2 = R.id.iv_photo2;
        public static final int iv_photo3 = R.id.iv_photo3;
        public static final int iv_photo4 = R.id.iv_photo4;
        public static final int iv_photo5 = R.id.iv_photo5;
        public static final int iv_play = R.id.iv_play;
        public static final int iv_title_bar = R.id.iv_title_bar;
        public static final int iv_we_media = R.id.iv_we_media;
        public static final int iv_whatsapp = R.id.iv_whatsapp;
        public static final int lay_root = R.id.lay_root;
        public static final int mRecyclerView = R.id.mRecyclerView;
        public static final int mRefreshLayout = R.id.mRefreshLayout;
        public static final int notifyText = R.id.notifyText;
        public static final int placeHolder = R.id.placeHolder;
        public static final int rl_notify_bell = R.id.rl_notify_bell;
        public static final int rl_select_city = R.id.rl_select_city;
        public static final int rv_city_list = R.id.rv_city_list;
        public static final int rv_website = R.id.rv_website;
        public static final int search_layout = R.id.search_layout;
        public static final int stub_net_error = R.id.stub_net_error;
        public static final int tab_layout = R.id.tab_layout;
        public static final int tv_author = R.id.tv_author;
        public static final int tv_badge = R.id.tv_badge;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_comment_count = R.id.tv_comment_count;
        public static final int tv_save = R.id.tv_save;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_title_bar = R.id.tv_title_bar;
        public static final int viewPager = R.id.viewPager;
        public static final int vs_net_error = R.id.vs_net_error;
    }
}

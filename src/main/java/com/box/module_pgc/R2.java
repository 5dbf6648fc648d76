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
    }
}

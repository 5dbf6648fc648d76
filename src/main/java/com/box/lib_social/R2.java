/*
 * Holds, in one nested id class, the view ids that the social screens' bindings refer to. Each
 * constant copies the matching R.id value, and both classes have private constructors, so neither
 * is ever instantiated.
 */
package com.box.lib_social;

/**
 * Butter Knife's R2: the view ids as compile-time constants for @BindView, equal to R.id.
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        private id() {
        }

        /**
         * Each value is read from R.id, so a changed layout id changes it as well.
         */
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_back = R.id.iv_back;
        public static final int replies_view = R.id.replies_view;
        public static final int rg_comment_report_list = R.id.rg_comment_report_list;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_delete = R.id.tv_delete;
        public static final int tv_like_count = R.id.tv_like_count;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_reply = R.id.tv_reply;
        public static final int tv_submit = R.id.tv_submit;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_title = R.id.tv_title;
    }
}

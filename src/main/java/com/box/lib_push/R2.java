package com.box.lib_push;

/**
 * Butter Knife's R2: the view ids as compile-time constants for @BindView, equal to R.id.
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        private id() {
        }

        public static final int iv_back = R.id.iv_back;
        public static final int ivNewz = R.id.ivNewz;
        public static final int recycler_notification_list = R.id.recycler_notification_list;
        public static final int rlContainer = R.id.rlContainer;
        public static final int tvDate = R.id.tvDate;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tv_nodata = R.id.tv_nodata;
        public static final int tv_title = R.id.tv_title;
    }
}

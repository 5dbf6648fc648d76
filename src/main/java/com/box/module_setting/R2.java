/*
 * Declares a nested id class of int constants, each set from the R.id field of the same name in
 * this module, with no other state or behavior. R2 and its id class both have private
 * constructors, so neither is instantiated.
 */
package com.box.module_setting;

/**
 * Butter Knife's R2: the view ids as compile-time constants for @BindView, equal to R.id.
 */
public final class R2 {
    /**
     * Blocks instantiation; R2 only carries the nested constants.
     */
    private R2() {
    }

    /**
     * Each field is a compile-time constant only if the matching R.id field is one, and only then
     * can annotation arguments use it.
     */
    public static final class id {
        private id() {
        }

        /**
         * Each value is read from R.id, so renaming or removing an id in the resources stops this
         * file from compiling until the entry here changes too.
         */
        public static final int iv_back = R.id.iv_back;
        public static final int lin_loading = R.id.lin_loading;
        public static final int ll_bar = R.id.ll_bar;
        public static final int push_hint = R.id.push_hint;
        public static final int quick_read_hint = R.id.quick_read_hint;
        public static final int rl_setting = R.id.rl_setting;
        public static final int rv_feedback = R.id.rv_feedback;
        public static final int rv_lang_list = R.id.rv_lang_list;
        public static final int setting_calendar = R.id.setting_calendar;
        public static final int setting_check_version = R.id.setting_check_version;
        public static final int setting_clear_cache = R.id.setting_clear_cache;
        public static final int setting_cloud_swtch = R.id.setting_cloud_swtch;
        public static final int setting_lang = R.id.setting_lang;
        public static final int setting_push = R.id.setting_push;
        public static final int setting_quick_read = R.id.setting_quick_read;
        public static final int setting_screen_push = R.id.setting_screen_push;
        public static final int stub_net_error = R.id.stub_net_error;
        public static final int toggle_calendar = R.id.toggle_calendar;
        public static final int toggle_push = R.id.toggle_push;
        public static final int toggle_quick_read = R.id.toggle_quick_read;
        public static final int toggle_screen_push = R.id.toggle_screen_push;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_cache = R.id.tv_cache;
        public static final int tv_delete_account = R.id.tv_delete_account;
        public static final int tv_done = R.id.tv_done;
        public static final int tv_lang = R.id.tv_lang;
        public static final int tv_logout = R.id.tv_logout;
        public static final int tv_privacy = R.id.tv_privacy;
        public static final int tv_screen_push_hint = R.id.tv_screen_push_hint;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_version = R.id.tv_version;
        public static final int v_ad_container = R.id.v_ad_container;
        public static final int view_update_dot = R.id.view_update_dot;
        /**
         * A new view id needs its own line here before code can name it through R2.
         */
        public static final int web_view = R.id.web_view;
    }
}

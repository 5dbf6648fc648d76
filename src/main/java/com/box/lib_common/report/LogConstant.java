/*
 * Defines string constants of the kind AnalyticsReporter takes as event names and param values.
 * Related values share a value prefix such as tab_, top_video_, ironsourceplat_video_,
 * quick_read_, me_ or club_, and this prefix often differs from the field name's prefix. Every
 * field of an interface is implicitly public, static and final, so each is a compile-time constant
 * that callers copy into their own class files, and changing a value means recompiling every user.
 * The exact string, not the field name, is what gets logged.
 */
package com.box.lib_common.report;

public interface LogConstant {

    /**
     * Seven tab_ values start here; ACT_TAB_INVITE further down also uses the tab_ prefix.
     */
    String ACT_M_HOME = "tab_home";
    String ACT_M_NOVEL = "tab_novel";
    String ACT_M_GAME = "tab_game";
    String ACT_M_EARN = "tab_earn";
    String ACT_M_VIDEO = "tab_video";
    String ACT_M_NEWS = "tab_news";
    String ACT_M_ME = "tab_me";
    /**
     * m_invite, me_invite and tab_invite are three distinct strings, despite their similar field
     * names.
     */
    String ACT_M_INVITE = "m_invite";
    /**
     * The login values use unrelated spellings: lg_in, login, login_failed and, further down,
     * act_login_error. Each must be matched by its exact string.
     */
    String ACT_LOGIN_IN = "lg_in";
    String ACT_OTP_SEND = "otp_send";
    String ACT_LOGIN = "login";
    String ACT_EXIT = "exit";
    String ACT_LOGIN_FAILED = "login_failed";
    String ACT_LANG = "lang";
    String ACT_AD_WEB_FRAGMENT_CREATE = "act_ad_web_fragment_create";
    String ACT_FETCH_SPLASH_LOC = "fetch_splash_loc";
    String ACT_INVITE_CODE_COPY = "invite_code_copy_click";
    String ACT_FETCH_SPLASH_ROZAD = "fetch_splash_rozad";
    String ACT_ME_COINS = "act_me_coins";
    String ACT_QUICK_AD_SHOW = "qk_ad_s";
    String ACT_QUICK_AD_CLOSE = "close_ad_55";
    String ACT_LOGIN_ERROR = "act_login_error";
    /**
     * The login guide values begin with ac_, while their neighbours begin with act_. New siblings
     * must copy the exact prefix to group with them.
     */
    String ACT_LOGIN_GUIDE_SHOW = "ac_login_guide_show";
    String ACT_LOGIN_GUIDE_CLICK = "ac_login_guide_click";
    String ACT_LOGIN_GUIDE_BACKGROUD = "ac_login_guide_backgroud";
    String ACT_LOGIN_GUIDE_CANCEL = "ac_login_guide_cancel";
    String ACT_LOGIN_GUIDE_CONFIRM = "ac_login_guide_confirm";
    String ACT_LOGIN_GUIDE_IMG = "ac_login_guide_img";
    String ACT_POPUP_HOME_SHOW = "ac_home_pop_show";
    String ACT_POPUP_HOME_Y = "ac_home_pop_y";
    String ACT_POPUP_HOME_N = "ac_home_pop_n";
    String ACT_MAIN_TAB_ME_CLICK = "main_tab_me";
    /**
     * scrollToBack is camelCase, unlike the snake_case around it. Firebase event names are
     * case-sensitive, so the casing is part of the key.
     */
    String ACT_SCROLL_TO_BACK = "scrollToBack";

    String ACT_TAB_INVITE = "tab_invite";
    String ACT_FIRSTIN = "dl_first";
    String ACT_FH = "fh";
    String ACT_SCAN_HISTORY_CLICK = "act_scan_history_click";
    /**
     * This value ends in an underscore, as do top_bar_right_, new_task_dialog_, club_ent_ and the
     * popup_ dialog values, which gives them the shape of a prefix. No suffix is appended in this
     * file. A Firebase event name may be at most 40 characters, and this value is 26 characters
     * long, which leaves room for a 14-character suffix.
     */
    String ACT_MINTEGRAL_DOWNLOAD_ERROR = "ac_mintegral_download_err_";
    String ACT_MINTEGRAL_COMPLETE = "ac_mintegral_complete_show";
    String ACT_MINTEGRAL_CLICK = "ac_mintegral_click";
    String ACT_MINTEGRAL_CLOSE_AD = "ac_mintegral_close";
    String ACT_MINTEGRAL_DOWNLOAD = "ac_mintegral_download";
    String ACT_MESSAGE_BOX_CLICK = "message_box_click";
    String ACT_MAIN_MESSAGE_BOX_CLICK = "act_main_message_box_click";
    String ACT_POPUP_DIWALI_O = "ac_diw_o";
    String ACT_POPUP_DIWALI_C = "ac_diw_c";
    /**
     * All five ACT_PRELOAD_JS_ fields log values that begin with proload_js_, so search the logs
     * by that spelling.
     */
    String ACT_PRELOAD_JS_DOWNLOAD = "proload_js_download";
    String ACT_PRELOAD_JS_EXIST = "proload_js_exist";
    String ACT_PRELOAD_JS_MATCH_SUCCESS = "proload_js_match_success";
    String ACT_PRELOAD_JS_MATCH_FAILED = "proload_js_match_failed";
    String ACT_PRELOAD_JS_ERROR = "proload_js_error";
    String ACT_WEBVIEW_HOST_SWITCH = "webview_host_switch";
    String ACT_WEBVIEW_HOST_SWITCH_ERROR = "webview_host_switch_error";

    /**
     * The image popup values mix the universal_popup_img_ and universal_popup_ prefixes. The text
     * popup block below mixes universal_popup_txt_ and universal_txt_popup_. Match each string
     * exactly, not by pattern.
     */
    String ACT_UNIVERSAL_POPUP_SHOW = "universal_popup_img_show";
    String ACT_UNIVERSAL_POPUP_CLICK = "universal_popup_click";
    String ACT_UNIVERSAL_POPUP_IMAGE_CLICK = "universal_popup_img_click";
    String ACT_UNIVERSAL_POPUP_CLOSE = "universal_popup_close";

    String ACT_UNIVERSAL_TXT_POPUP_SHOW = "universal_popup_txt_show";
    String ACT_UNIVERSAL_TXT_POPUP_CLICK = "universal_txt_popup_click";
    String ACT_UNIVERSAL_TXT_POPUP_CONFIRM = "universal_txt_popup_confirm";
    String ACT_UNIVERSAL_TXT_POPUP_CANCEL = "universal_txt_popup_cancel";

    /**
     * PUZZLE_DETAIL and CONSTANT_CLICK are uppercase values. Case-sensitive event names keep them
     * apart from any lowercase spelling.
     */
    String PUZZLE_DETAIL = "PUZZLE_DETAIL";
    String DOWN_FOLDER = "down_folder";
    /**
     * All six quick_read_ values share that prefix, including those whose fields start with QR_ or
     * DELETE_.
     */
    String QUICK_READ_REFRESH = "quick_read_refresh";
    String QUICK_READ_CLICK = "quick_read_click";
    String QR_CLICK_OPEN = "quick_read_open";
    String QR_CLICK_CLOSE = "quick_read_close";
    String DELETE_QUICK_READ = "quick_read_de";
    String DELETE_QUICK_READ_TW = "quick_read_de_tw";

    String CONTINUE_TO_EARN = "continue_to_earn";
    String SELECT_ALBUM = "select_album";
    /**
     * The guid_ values drop the e that the GUIDE_ field names keep. guid_new_shadow_H and
     * guid_new_shadow_G end in uppercase letters.
     */
    String GUIDE_DIALOG = "guid_dialog";
    String GUIDE_DIALOG_CANCEL = "guid_dialog_cancel";
    String EXIT_BUTTON = "home_exit_button";
    String HOME_SIDE = "home_side";
    String GUIDE_SHADOW = "guid_shadow";
    String GUIDE_NEW_SHADOW = "guid_new_shadow";
    String GUIDE_NEW_SHADOW_HOME = "guid_new_shadow_H";
    String GUIDE_NEW_SHADOW_GAME = "guid_new_shadow_G";
    String SE_SEARCH = "s_search";
    String SE_HOT_SEARCH = "s_hot_search";
    String TAG_SEARCH = "tag_search";
    String ADD_FRIEND = "add_friend";
    String ADD_INVITED_CODE = "add_invite_code";
    String DISLIKECLICK_NEWS = "dislikeclick_news";
    String CLICK_NEWS = "click_news";
    String CALENDER_SWITCH = "calender_switch";


    //TopOn-view
    String TOPON_VIDEO_SHOW_FAILED = "top_video_show_failed";
    /**
     * With TOPON_VIDEO_SHOW_FAILED, eight values share the top_video_ prefix, which is shorter
     * than the field prefix TOPON_VIDEO_.
     */
    String TOPON_VIDEO_LOAD_FAILED = "top_video_load_failed";
    String TOPON_VIDEO_REQUEST = "top_video_request";
    String TOPON_VIDEO_SHOW = "top_video_show";
    String TOPON_VIDEO_LOAD = "top_video_load";
    String TOPON_VIDEO_CLOSE = "top_video_close";
    String TOPON_VIDEO_EXCEPTION = "top_video_exception";
    String TOPON_VIDEO_TIMEOUT = "top_video_timeout";

    String WEBVIEW_EXCEPTION = "webview_exception";

    //tapjoy views
    String TAPJOY = "tapjoy";
    /**
     * INIT_TEJIN and INIT_TEJIN_SUCC log init_tenjin and init_tenjin_succ, so the value spelling
     * differs from the field name.
     */
    String INIT_TEJIN = "init_tenjin";
    String INIT_TEJIN_SUCC = "init_tenjin_succ";
    String TOP_BAR_RIGHT = "top_bar_right_";

    //ironsource view
    String IRONSOURCEPLAT_VIDEO_CLOSE = "ironsourceplat_video_close";
    /**
     * The six ironsourceplat_video_ values mirror the TopOn set above, except that this prefix has
     * no exception or timeout value.
     */
    String IRONSOURCEPLAT_VIDEO_LOAD = "ironsourceplat_video_load";
    String IRONSOURCEPLAT_VIDEO_LOAD_FAILED = "ironsourceplat_video_load_failed";
    String IRONSOURCEPLAT_VIDEO_REQUEST = "ironsourceplat_video_request";
    String IRONSOURCEPLAT_VIDEO_SHOW = "ironsourceplat_video_show";
    String IRONSOURCEPLAT_VIDEO_SHOW_FAILED = "ironsourceplat_video_show_failed";

    String SELECT_CAMERA = "select_camera";
    String CAMERA_POST = "camera_post";
    /**
     * This value is 37 mixed-case characters, close to the 40-character Firebase event-name limit.
     * Lengthening it would exceed that limit if the value is used as an event name.
     */
    String STEP_SHARE = "nviteFriends_click_share_btn_whatsapp";
    String UP_POST = "up_post";
    String SELECT_BG = "sel_bg";
    String CAMERA_PREVIEW_NEXT = "camera_preview_next";
    String ALBUM_POST = "album_post";
    String ALBUM_NEXT = "album_next";
    String CLICK_MQ_LOGIN = "c_mq_login";
    String CLICK_DIALOG_LOGIN = "c_d_login";
    String SHOW_DIALOG = "show_dialog";
    String CANCEL_DIALOG = "cancel_dialog";
    String NEW_TASK_DIALOG = "new_task_dialog_";
    String STATUA_PANEL = "status_panel";
    String IVITE_SHARE = "invite_share";
    String CONSTANT_CLICK = "CONSTANT_CLICK";
    String CLICK_ADD_POST = "click_add_post";
    String CHANNEL_SELECT = "ch_sel";
    String CLICK_IMG = "click_img";
    String CLICK_MORE = "click_more";
    String SITE_CLICK = "site_click";
    String SLIDE_IMG = "slide_img";


    /**
     * From here on, many fields have lowercase names that equal their values, such as play_error,
     * me_qr_save and qr_status_0.
     */
    String play_error = "play_error";
    String UPGRADE_TRACK = "upgrade_track";
    String me_qr_save = "me_qr_save";
    String me_qr_sh = "me_qr_sh";
    String me_record = "me_record";
    /**
     * The qr_status_ values 0 to 2 are separate constants. Nothing here builds the string from a
     * number, so a new status needs its own constant.
     */
    String qr_status_0 = "qr_status_0";
    String qr_status_1 = "qr_status_1";
    String qr_status_2 = "qr_status_2";
    String me_op_rcode = "me_op_rcode";

    String VPN_PROXY = "vpn_proxy";

    /**
     * The four STEP_ values share the step_ prefix but shorten their suffixes in different ways:
     * step_open, step_t_e, step_n_s and step_rank.
     */
    String STEP_HOME_OPEN = "step_open";
    String STEP_TIME_ERROR = "step_t_e";

    String STEP_NO_SENSORS = "step_n_s";

    String STEP_MONEY_RANK = "step_rank";

    String HOME_SEARCH = "h_s_click";
    /**
     * The field name is capitalised, but the key is open_authorize.
     */
    String Authorization = "open_authorize";


    String HOME_CONTINUE_TO_EARN = "home_continue_to_earn";
    String HOME_CHECK_IN = "home_check_in";
    String USER_ACTION_KEEP = "user_active";
    String LOOK_CATEGORY = "look_category";
    /**
     * The club_ and h_plus values run in parallel: plus, then up variants ending in v, s or vs.
     * The club_ set uses upp where h_plus uses up.
     */
    String club_plus = "club_plus";
    String club_upp = "club_upp";
    String club_upv = "club_upv";
    String club_ups = "club_ups";
    String club_upvs = "club_upvs";
    String h_plus = "h_plus";
    String h_plus_up = "h_plus_up";
    String h_plus_upv = "h_plus_upv";
    String h_plus_ups = "h_plus_ups";
    String h_plus_upvs = "h_plus_upvs";
    String h_package = "h_package";

    /**
     * The field name ends in _id, but the value stops at club_ent_.
     */
    String club_ent_id = "club_ent_";
    String main_lang = "main_lang";

    // 个人中心点击项
    String me_feedback = "me_feedback";
    /**
     * From me_feedback through me_update, each of the 23 field names equals its value, so a search
     * for either finds both.
     */
    String me_wemedia = "me_wemedia";
    String me_mypost = "me_mypost";
    String me_faq = "me_faq";
    String me_setting = "me_setting";
    String me_invite = "me_invite";
    String me_invite_item = "me_invite_item";
    String me_coins = "me_coins";
    String me_scan = "me_scan";
    String me_invite_f = "me_invite_f";
    String me_dividend = "me_dividend";
    /**
     * 个人中心 Rank
     */
    String me_rank = "me_rank";
    String me_balance = "me_balance";
    String me_header = "me_header";
    String me_lang = "me_lang";
    String me_club = "me_club";
    String me_join = "me_join";
    String me_income = "me_income";
    String me_login = "me_login";
    String me_check_in = "me_check_in";
    String me_income_balance = "me_income_balance";
    String me_withdraw = "me_withdraw";
    String me_update = "me_update";


    /**
     * The AWARD_ prefix of the field names does not appear in these three push_ values.
     */
    String AWARD_PUSH_REC = "push_rec";
    String AWARD_PUSH_CLICK = "push_click";
    String AWARD_PUSH_READ = "push_read";

    String show_award_notify = "show_award_notify";
    String click_award_notify = "click_award_notify";

    String set_logout = "set_logout";

    String set_cc = "set_cc";

    String set_cu = "set_cu";

    String set_pp = "set_pp";

    String pre_up = "pre_up";

    String new_log_addc = "new_log_addc";

    String new_log_addf = "new_log_addf";

    /**
     * These two values drop the new_log_ prefix that new_log_addc and new_log_addf keep.
     */
    String new_log_continue_close = "continue_close";

    String new_log_continue = "continue_go";

    String INVITE_FRIEND = "invite_friend";


    /**
     * 新闻页、视频页
     */
    String Click_Article_Dismiss = "alert_dismiss";
    /**
     * The share values name the screen first (share_detail_, share_comment_, share_article_) and
     * the target last. whatsApp is in mixed case, so a lowercase whatsapp would be a different
     * name.
     */
    String Click_Article_Share = "alert_share";
    String Float_Navigation = "float_nav";
    String Click_Follow = "click_follow";
    String Click_Comment = "click_comment";
    String Detail_Share_Messenger = "share_detail_messenger";
    String Detail_Share_whatsApp = "share_detail_whatsApp";
    String Detail_Share_More = "share_detail_more";
    String Comment_Share_Messenger = "share_comment_messenger";
    String Comment_Share_whatsApp = "share_comment_whatsApp";
    String Home_Share_Article_whatsApp = "share_article_whatsApp";

    String APP_NOTIFICATION_DETECT = "app_notification_detect";


    String YELO_PAGE_SHOW = "yelo_page_show";


    String Shut_Down_Ar = "shut_down_ar";
    String Shut_Down_Lg = "shut_down_lg";



    /**
     * All four values end in dialog_, and POPUP_FULL_VIEW_CLICK logs popup_full_view_dialog_ with
     * no click in the value.
     */
    String POPUP_OPEN_NEW_DIALOG = "popup_open_new_dialog_";
    String POPUP_CLOSE_DIALOG = "popup_close_dialog_";
    String POPUP_FULL_VIEW_CLICK = "popup_full_view_dialog_";
    String POPUP_CLOSE_AD_DIALOG = "popup_close_ad_dialog_";



    /**
     * The GAME_ME_ values begin with me_ and not game, so they share a prefix with the me_ block
     * above without matching any of its 23 values.
     */
    String GAME_ME_CODE_COPY = "me_code_copy";
    String GAME_ME_FINISH = "me_finish";
    String GAME_ME_ENTER_CODE = "me_enter_code";
    String GAME_ME_CLOSE_CODE = "me_close_enter_code";
    /**
     * Earn赚钱页面停留
     */
    String Earn_Money_Length_Stay = "earn_money_stay";

    /**
     * Together with earn_money_stay above, all eight dwell values end in _stay. NEw_Length_Stay
     * logs new_stay.
     */
    String NOVEL_Length_Stay = "novel_stay";
    String NEw_Length_Stay = "new_stay";
    String NOVEL_DETAIL_LENGTH_STAY = "novel_detail_stay";
    String NOVEL_READ_LENGTH_STAY = "novel_read_stay";
    String Me_Length_Stay = "me_stay";
    String Home_Length_Stay = "home_stay";
    String Game_Length_Stay = "game_stay";
    String Leave_Faq = "leave_faq";

    /**
     * QU_READ logs qk_game, which shares the qk_ prefix with qk_ad_s and not with the quick_read_
     * values.
     */
    String QU_READ = "qk_game";

    String PUSH_GAME = "p_game";

    /**
     * wv_play and wv_fplay differ only by the letter f.
     */
    String wv_play = "wv_play";
    String wv_fplay = "wv_fplay";
}

/*
 * Maps mipmap resource names to the 32-bit integer IDs that Android resource lookups take, one
 * public static final int per image, with no behaviour of its own. Each value follows the standard
 * 0xPPTTEEEE layout of package byte, type byte and 16-bit entry index: ad_dislikes, 2131689472, is
 * 0x7f0f0000, so the package byte is 0x7f, the type byte is 0x0f and the entry is 0. Every field
 * is a compile-time constant, so javac copies the number into each class that reads it, and a
 * changed value reaches only callers that are recompiled.
 */
package com.box.module_wangkasual2;

/**
 * Every value in this class lies between 2131689472 (entry 0) and 2131689888 (entry 416,
 * whatsapp), well inside one type's 16-bit entry range.
 */
public final class R$mipmap {
  /**
   * Entry 215 (2131689687 − 2131689472), or 0x7f0f00d7, which falls after ic_whatsapp at 214 and
   * before icon_coins_box at 216; the declaration order in this class does not follow numeric
   * order, so neighbours in the source are not neighbours by ID.
   */
  public static final int icon = 2131689687;

  /**
   * Entry 223, eight above icon; the seven icon_ fields from icon_coins_box to icon_guide_top hold
   * 216 to 222 between them, and icon_splash follows at 224.
   */
  public static final int icon_round = 2131689695;

  /**
   * Entry 0 and the lowest value here; each other ID in this class equals this value plus its
   * entry index, which is how the entry numbers in these comments are worked out. All values are
   * positive ints because the top byte 0x7f is below 0x80.
   */
  public static final int ad_dislikes = 2131689472;

  /**
   * Entry 1. "ad_dislikes" sorts before "fenreria_..." because '_' (0x5F) is lower than 'f' (0x66),
   * and the indices follow that order.
   */
  public static final int fenreria_btn_channel_del = 2131689473;

  /**
   * The fenreria_ fields fill entries 2 to 10 with no gap, ending with fenreria_star_icon at
   * 2131689482.
   */
  public static final int fenreria_down_icon = 2131689474;

  public static final int fenreria_ic_mute_off = 2131689475;

  public static final int fenreria_ic_mute_on = 2131689476;

  public static final int fenreria_jump_icon = 2131689477;

  public static final int fenreria_rewarded_guide_icon = 2131689478;

  public static final int fenreria_rewardedvideo_end_pop_close_icon = 2131689479;

  public static final int fenreria_rewardedvideo_mid_pop3_icon = 2131689480;

  public static final int fenreria_rewardedvideo_pop_close_icon = 2131689481;

  public static final int fenreria_star_icon = 2131689482;

  /**
   * Entry 11, directly after fenreria_star_icon at 10, so in the numbering this a-name comes after
   * the whole fenreria_ run rather than in plain alphabetical place.
   */
  public static final int alert_bg = 2131689483;

  /**
   * Entry 13; no field holds index 12, and such gaps recur through the class, so an ID cannot be
   * computed from a field's position.
   */
  public static final int avatarguset = 2131689485;

  public static final int backholder = 2131689486;

  public static final int backholder_video = 2131689487;

  /**
   * Entry 19, after backholder_video at 15; no field here holds 16, 17 or 18.
   */
  public static final int black_right = 2131689491;

  /**
   * Entries 20 to 25 cover the six bloom_ fields in declaration order, so bloom_like (21) and
   * bloom_unlike (25) differ by 4.
   */
  public static final int bloom_comment = 2131689492;

  public static final int bloom_like = 2131689493;

  public static final int bloom_more = 2131689494;

  public static final int bloom_share = 2131689495;

  public static final int bloom_tag = 2131689496;

  public static final int bloom_unlike = 2131689497;

  /**
   * Entry 26, separate from fenreria_btn_channel_del at entry 1; the two similar names are
   * distinct resources, so a reference must use the exact constant wanted.
   */
  public static final int btn_channel_del = 2131689498;

  public static final int checkin_close = 2131689499;

  /**
   * Entry 28; ad_dislikes (0), dislikes (28) and ic_dislike (66) are three different IDs despite
   * the shared word.
   */
  public static final int dislikes = 2131689500;

  public static final int diwali_close = 2131689501;

  public static final int earnmoney_placeholder_login = 2131689502;

  public static final int guid_read_timer_list = 2131689505;

  public static final int ic_adapter_coins = 2131689506;

  public static final int ic_add = 2131689507;

  public static final int ic_add_channel = 2131689508;

  public static final int ic_arrow_purple = 2131689511;

  public static final int ic_award_faq = 2131689512;

  public static final int ic_award_no_articles = 2131689513;

  public static final int ic_back = 2131689514;

  public static final int ic_back_white = 2131689516;

  public static final int ic_big_gift = 2131689518;

  public static final int ic_cancel_update = 2131689519;

  public static final int ic_check_in = 2131689521;

  /**
   * Entry 50, with ic_checkbox_checked at 51; the plain and checked images are separate resources,
   * so showing a state change means choosing between the two constants.
   */
  public static final int ic_checkbox = 2131689522;

  public static final int ic_checkbox_checked = 2131689523;

  public static final int ic_close_mar = 2131689528;

  public static final int ic_club = 2131689529;

  public static final int ic_coin_rule = 2131689530;

  public static final int ic_coins = 2131689531;

  public static final int ic_coins_me = 2131689532;

  public static final int ic_coins_me2 = 2131689533;

  public static final int ic_congrats = 2131689534;

  public static final int ic_dialog_coins = 2131689537;

  public static final int ic_dislike = 2131689538;

  public static final int ic_dislike_black = 2131689539;

  /**
   * Entry 68, with ic_dismiss_pressed at 69; a _pressed name usually lands one above its base name
   * because the suffix sorts straight after it, as also seen with ic_refresh at 173 and 174.
   */
  public static final int ic_dismiss = 2131689540;

  public static final int ic_dismiss_pressed = 2131689541;

  public static final int ic_earn = 2131689542;

  public static final int ic_earn_selected = 2131689543;

  public static final int ic_facebook_dialog = 2131689544;

  public static final int ic_forward_arrow = 2131689545;

  public static final int ic_forward_arrow_black = 2131689546;

  public static final int ic_forward_arrow_old = 2131689547;

  public static final int ic_found_treasure = 2131689548;

  public static final int ic_game_alert_close = 2131689549;

  public static final int ic_game_alert_coins = 2131689550;

  public static final int ic_game_alert_happ = 2131689551;

  public static final int ic_game_alert_happy_close = 2131689552;

  public static final int ic_game_hot = 2131689555;

  public static final int ic_game_loading = 2131689556;

  public static final int ic_game_share = 2131689559;

  public static final int ic_google_dialog = 2131689560;

  public static final int ic_hb_splash = 2131689562;

  public static final int ic_head = 2131689563;

  public static final int ic_head_invite = 2131689564;

  /**
   * Entry 93, but ic_home_selected is 98, because ic_home_lang, ic_home_search,
   * ic_home_search_close and ic_home_search_google take 94 to 97; a normal and selected pair is
   * not always adjacent.
   */
  public static final int ic_home = 2131689565;

  public static final int ic_home_lang = 2131689566;

  public static final int ic_home_search = 2131689567;

  public static final int ic_home_search_close = 2131689568;

  public static final int ic_home_search_google = 2131689569;

  public static final int ic_home_selected = 2131689570;

  public static final int ic_home_share = 2131689571;

  public static final int ic_india = 2131689572;

  public static final int ic_invite = 2131689573;

  public static final int ic_invite_bg = 2131689574;

  public static final int ic_invite_more = 2131689575;

  public static final int ic_invite_ms = 2131689576;

  public static final int ic_invite_selected = 2131689577;

  public static final int ic_invite_sms = 2131689578;

  public static final int ic_invite_wa = 2131689579;

  /**
   * The ic_lang_ fields run from 109 here to ic_lang_telugu at 125, seventeen fields with no gap
   * in between.
   */
  public static final int ic_lang_arrow = 2131689581;

  public static final int ic_lang_change = 2131689582;

  public static final int ic_lang_en_press = 2131689583;

  public static final int ic_lang_english = 2131689584;

  public static final int ic_lang_hi_press = 2131689585;

  public static final int ic_lang_hindi = 2131689586;

  public static final int ic_lang_home = 2131689587;

  public static final int ic_lang_kanada = 2131689588;

  public static final int ic_lang_kn_press = 2131689589;

  public static final int ic_lang_ma_press = 2131689590;

  public static final int ic_lang_malaylam = 2131689591;

  public static final int ic_lang_marathi = 2131689592;

  public static final int ic_lang_ml_press = 2131689593;

  public static final int ic_lang_ta_press = 2131689594;

  public static final int ic_lang_tamil = 2131689595;

  public static final int ic_lang_te_press = 2131689596;

  public static final int ic_lang_telugu = 2131689597;

  public static final int ic_learn_more = 2131689598;

  public static final int ic_light_coin = 2131689599;

  public static final int ic_loading = 2131689600;

  public static final int ic_login_bottom_coins = 2131689602;

  public static final int ic_login_coins_big = 2131689604;

  public static final int ic_login_facebook = 2131689605;

  public static final int ic_login_fb = 2131689606;

  public static final int ic_login_google = 2131689607;

  public static final int ic_login_phone = 2131689609;

  /**
   * Entry 142, after ic_login_phone at 137; no field here holds 138 to 141.
   */
  public static final int ic_main_invite = 2131689614;

  public static final int ic_me = 2131689615;

  public static final int ic_me_max_level = 2131689616;

  public static final int ic_me_selected = 2131689617;

  public static final int ic_money = 2131689618;

  public static final int ic_more = 2131689619;

  public static final int ic_more_pressed = 2131689620;

  public static final int ic_more_white = 2131689621;

  public static final int ic_news = 2131689622;

  public static final int ic_news_selected = 2131689623;

  public static final int ic_novels = 2131689624;

  public static final int ic_novels_selected = 2131689625;

  public static final int ic_p_calendar = 2131689626;

  public static final int ic_p_camera = 2131689627;

  public static final int ic_p_close = 2131689628;

  public static final int ic_p_contacts = 2131689629;

  public static final int ic_p_head_bg = 2131689630;

  public static final int ic_p_location = 2131689631;

  public static final int ic_p_logo = 2131689632;

  public static final int ic_p_mic = 2131689633;

  public static final int ic_p_storage = 2131689634;

  public static final int ic_pieces_bg = 2131689637;

  public static final int ic_pieces_close = 2131689638;

  public static final int ic_popup_close = 2131689639;

  public static final int ic_push_layout_small = 2131689641;

  public static final int ic_push_play = 2131689642;

  public static final int ic_push_small = 2131689643;

  public static final int ic_read_article = 2131689644;

  /**
   * Entry 173, pressed variant at 174.
   */
  public static final int ic_refresh = 2131689645;

  public static final int ic_refresh_pressed = 2131689646;

  public static final int ic_rs_shadow = 2131689647;

  public static final int ic_rs_sign = 2131689648;

  public static final int ic_rupees_me = 2131689649;

  public static final int ic_ruppe_bg = 2131689650;

  public static final int ic_search_home = 2131689652;

  public static final int ic_selected_game = 2131689654;

  public static final int ic_selected_me = 2131689655;

  public static final int ic_selected_task = 2131689656;

  public static final int ic_share_dialog_close = 2131689657;

  public static final int ic_show = 2131689658;

  public static final int ic_show_selected = 2131689659;

  public static final int ic_small_refresh = 2131689661;

  public static final int ic_splash = 2131689662;

  public static final int ic_splash_logo = 2131689663;

  public static final int ic_step_bg = 2131689664;

  public static final int ic_step_coin = 2131689665;

  public static final int ic_step_more = 2131689666;

  public static final int ic_step_pro = 2131689667;

  public static final int ic_step_rules = 2131689668;

  public static final int ic_step_rules_close = 2131689669;

  public static final int ic_step_share = 2131689670;

  public static final int ic_step_toast_coin = 2131689671;

  public static final int ic_timer_gold_icon = 2131689672;

  public static final int ic_ugc_album_close = 2131689673;

  public static final int ic_ugc_album_close_pressed = 2131689674;

  /**
   * Entry 203, one below ic_unselected_game at 204; the two names differ by a single letter and
   * hold different IDs.
   */
  public static final int ic_unselecte_game = 2131689675;

  public static final int ic_unselected_game = 2131689676;

  public static final int ic_unselected_me = 2131689677;

  public static final int ic_unselected_share = 2131689678;

  public static final int ic_unselected_task = 2131689679;

  public static final int ic_video = 2131689683;

  public static final int ic_video_selected = 2131689684;

  public static final int ic_w_close = 2131689685;

  public static final int ic_whatsapp = 2131689686;

  public static final int icon_coins_box = 2131689688;

  public static final int icon_dialog_coins_top = 2131689689;

  public static final int icon_dialog_task = 2131689690;

  public static final int icon_guide_checkin = 2131689691;

  public static final int icon_guide_edite = 2131689692;

  public static final int icon_guide_navi = 2131689693;

  public static final int icon_guide_top = 2131689694;

  /**
   * Entry 224; the other splash-named IDs are ic_hb_splash at 90, ic_splash at 190 and
   * ic_splash_logo at 191, so each name maps to its own image.
   */
  public static final int icon_splash = 2131689696;

  public static final int ins_novel = 2131689697;

  public static final int lang_choose_en = 2131689698;

  public static final int lang_choose_in = 2131689699;

  public static final int lang_choose_vn = 2131689700;

  public static final int login_guide = 2131689701;

  public static final int login_success_alert = 2131689702;

  public static final int main_login_close = 2131689703;

  public static final int me_bg = 2131689704;

  public static final int me_faq = 2131689705;

  public static final int me_feedback = 2131689706;

  public static final int me_ic_change = 2131689707;

  public static final int me_ic_faq = 2131689708;

  /**
   * Entry 237, one above me_ic_faq at 236. As a compile-time constant it can serve as a case label
   * in a switch over an int resource ID, for example to tell the plain and pressed FAQ images
   * apart.
   */
  public static final int me_ic_faq_press = 2131689709;

  public static final int me_ic_feedback = 2131689710;

  public static final int me_ic_feedback_press = 2131689711;

  public static final int me_ic_history = 2131689712;

  public static final int me_ic_invite = 2131689713;

  public static final int me_ic_join_we = 2131689714;

  public static final int me_ic_join_we_press = 2131689715;

  public static final int me_ic_language = 2131689716;

  public static final int me_ic_language_press = 2131689717;

  /**
   * Entry 248, after me_ic_language_press at 245; no field holds 246 or 247.
   */
  public static final int me_ic_ranklist = 2131689720;

  public static final int me_ic_result = 2131689721;

  public static final int me_ic_setting = 2131689722;

  public static final int me_ic_setting_press = 2131689723;

  public static final int me_ic_today = 2131689724;

  public static final int me_ic_update = 2131689725;

  public static final int me_ic_update_press = 2131689726;

  public static final int me_ic_w = 2131689727;

  public static final int me_ic_we_au = 2131689728;

  public static final int me_ic_we_au_press = 2131689729;

  /**
   * Entry 258, right after me_ic_we_au_press at 257: me_ic_ names come before me_ico names because
   * '_' (0x5F) is lower than 'o' (0x6F). The me_ico fields then run without a gap to
   * me_ico_witharaw at 271.
   */
  public static final int me_ico_facebook = 2131689730;

  public static final int me_ico_income = 2131689731;

  public static final int me_ico_login = 2131689732;

  public static final int me_ico_more = 2131689733;

  public static final int me_ico_post = 2131689734;

  public static final int me_ico_qr = 2131689735;

  public static final int me_ico_qr_save = 2131689736;

  public static final int me_ico_qr_scan = 2131689737;

  public static final int me_ico_qr_share = 2131689738;

  public static final int me_ico_received_money_logo = 2131689739;

  public static final int me_ico_record = 2131689740;

  public static final int me_ico_sms = 2131689741;

  public static final int me_ico_whatsapp = 2131689742;

  public static final int me_ico_witharaw = 2131689743;

  public static final int me_message = 2131689744;

  public static final int me_scan = 2131689747;

  public static final int me_seting = 2131689748;

  public static final int me_setting_icon_author = 2131689749;

  public static final int me_setting_icon_faq = 2131689750;

  public static final int me_setting_icon_feedback = 2131689751;

  public static final int me_setting_icon_join = 2131689752;

  public static final int me_setting_icon_setting = 2131689753;

  public static final int me_setting_income_history = 2131689754;

  public static final int me_setting_invited_friends = 2131689755;

  public static final int me_setting_ranking = 2131689756;

  /**
   * Entry 287, a different resource from me_message at 272; me_setting_ranking takes 284, and no
   * field holds 285 or 286.
   */
  public static final int message = 2131689759;

  public static final int mplayer_ic_facebook = 2131689760;

  public static final int mplayer_ic_replay = 2131689761;

  public static final int mplayer_ic_start = 2131689762;

  public static final int mplayer_ic_whatsapp = 2131689763;

  public static final int msg_dot = 2131689764;

  /**
   * Entry 305, while msg_dot is 292, so twelve indices, 293 to 304, have no field here.
   */
  public static final int placehold = 2131689777;

  public static final int qr_back = 2131689778;

  public static final int quick_read_refresh = 2131689779;

  public static final int radio_button_off = 2131689780;

  public static final int radio_button_on = 2131689781;

  public static final int round_4 = 2131689782;

  public static final int search = 2131689783;

  public static final int share_invite_pic = 2131689784;

  /**
   * The thirty-five social_ fields hold entries 313 to 347 with no gap, so each one here is 313
   * plus its place in the run, and tag_img follows at 348.
   */
  public static final int social_cmt_detail_like = 2131689785;

  public static final int social_cmt_detail_like_pressed = 2131689786;

  public static final int social_cmt_detail_liked = 2131689787;

  public static final int social_comment_empty = 2131689788;

  public static final int social_comment_like = 2131689789;

  public static final int social_comment_liked = 2131689790;

  public static final int social_comment_messenger = 2131689791;

  public static final int social_comment_send = 2131689792;

  public static final int social_comment_send_disable = 2131689793;

  public static final int social_comment_send_pressed = 2131689794;

  public static final int social_comment_whatsapp = 2131689795;

  public static final int social_copy_link = 2131689796;

  public static final int social_copy_link_pressed = 2131689797;

  public static final int social_delete = 2131689798;

  public static final int social_delete_pressed = 2131689799;

  public static final int social_detail_comment = 2131689800;

  public static final int social_detail_share = 2131689801;

  public static final int social_download = 2131689802;

  public static final int social_download_pressed = 2131689803;

  public static final int social_facebook = 2131689804;

  public static final int social_facebook_pressed = 2131689805;

  public static final int social_gold_box = 2131689806;

  public static final int social_gold_close = 2131689807;

  public static final int social_gold_icon = 2131689808;

  public static final int social_pop_dislike = 2131689809;

  public static final int social_pop_down = 2131689810;

  public static final int social_pop_facebook = 2131689811;

  public static final int social_pop_link = 2131689812;

  public static final int social_pop_report = 2131689813;

  public static final int social_pop_whatsapp = 2131689814;

  public static final int social_report = 2131689815;

  public static final int social_report_pressed = 2131689816;

  public static final int social_step_share_bg = 2131689817;

  public static final int social_whatsapp = 2131689818;

  public static final int social_whatsapp_pressed = 2131689819;

  public static final int tag_img = 2131689820;

  public static final int ugc_tag = 2131689827;

  public static final int universal_close = 2131689828;

  public static final int update_bg = 2131689829;

  /**
   * The thirty-four vidcast_ fields hold entries 363 to 396 with no gap; update_bg sits at 357, so
   * no field holds 358 to 362.
   */
  public static final int vidcast_add = 2131689835;

  public static final int vidcast_cmt_close = 2131689836;

  public static final int vidcast_cmt_detail_like = 2131689837;

  public static final int vidcast_cmt_detail_like_pressed = 2131689838;

  public static final int vidcast_cmt_detail_liked = 2131689839;

  public static final int vidcast_cmt_detail_liked_pressed = 2131689840;

  public static final int vidcast_cmt_like = 2131689841;

  public static final int vidcast_cmt_liked = 2131689842;

  public static final int vidcast_cmt_send = 2131689843;

  public static final int vidcast_cmt_send_grey = 2131689844;

  public static final int vidcast_comments_item = 2131689845;

  public static final int vidcast_defavatar = 2131689846;

  public static final int vidcast_delete = 2131689847;

  public static final int vidcast_dislike = 2131689848;

  public static final int vidcast_download = 2131689849;

  public static final int vidcast_download_item = 2131689850;

  public static final int vidcast_floating_bt_bg = 2131689851;

  public static final int vidcast_floating_close_bg = 2131689852;

  public static final int vidcast_follow_empty_bg = 2131689853;

  public static final int vidcast_gallery = 2131689854;

  public static final int vidcast_more = 2131689855;

  public static final int vidcast_phone_receiver = 2131689856;

  public static final int vidcast_report = 2131689857;

  public static final int vidcast_send_grey = 2131689858;

  public static final int vidcast_send_pressed = 2131689859;

  public static final int vidcast_share_app = 2131689860;

  public static final int vidcast_share_link = 2131689861;

  public static final int vidcast_share_video = 2131689862;

  public static final int vidcast_short_video = 2131689863;

  public static final int vidcast_sms_icon = 2131689864;

  public static final int vidcast_tag_sad = 2131689865;

  public static final int vidcast_video_list_more_menu = 2131689866;

  public static final int vidcast_whatsapp_back = 2131689867;

  public static final int vidcast_whatsapp_share_item = 2131689868;

  /**
   * The eleven video_ic_detail_ fields run from 397 here to video_ic_detail_whatsapp_pressed at
   * 407 with no gap.
   */
  public static final int video_ic_detail_download = 2131689869;

  public static final int video_ic_detail_download_pressed = 2131689870;

  public static final int video_ic_detail_downloaded = 2131689871;

  public static final int video_ic_detail_downloading = 2131689872;

  public static final int video_ic_detail_facebook = 2131689873;

  public static final int video_ic_detail_facebook_pressed = 2131689874;

  public static final int video_ic_detail_like = 2131689875;

  public static final int video_ic_detail_like_pressed = 2131689876;

  public static final int video_ic_detail_liked = 2131689877;

  public static final int video_ic_detail_whatsapp = 2131689878;

  public static final int video_ic_detail_whatsapp_pressed = 2131689879;

  /**
   * Entry 410; no field holds 408 or 409.
   */
  public static final int video_short_close = 2131689882;

  public static final int video_show_arrow = 2131689883;

  public static final int video_show_hand = 2131689884;

  public static final int vpnchecked = 2131689885;

  /**
   * Entry 416, 0x7f0f01a0, the highest value in the class, and separate from ic_whatsapp (214),
   * me_ico_whatsapp (270), mplayer_ic_whatsapp (291) and social_whatsapp (346).
   */
  public static final int whatsapp = 2131689888;

  /**
   * Being private, with the class final, this constructor means no instance or subclass can exist,
   * so the fields are read only through the class name.
   */
  private R$mipmap() {}
}

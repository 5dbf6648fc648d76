/*
 * Repeats 29 of the module's view ids under R2.id. Each one is read from the R.id field of the
 * same name when the class is initialised, so the two always hold the same numbers.
 */
package com.box.module_user;

/**
 * Constant copies of this module's view ids for @BindView, as the ButterKnife plugin generates them
 * for a library module; each one is the R.id value of the same name.
 */
public final class R2 {
  /**
   * The entries are in alphabetical order by id name. An id absent here cannot be named through
   * R2.id, so a new id needs its own line, with the same name on both sides.
   */
  public static final class id {
    public static final int bar = R.id.bar;
    public static final int checkbox_privacy = R.id.checkbox_privacy;
    public static final int edit_name = R.id.edit_name;
    public static final int img_bind_arrow = R.id.img_bind_arrow;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_icon = R.id.iv_icon;
    public static final int iv_userinfo_head = R.id.iv_userinfo_head;
    public static final int ll_login_phone = R.id.ll_login_phone;
    public static final int rl_facebook = R.id.rl_facebook;
    public static final int rl_google = R.id.rl_google;
    public static final int rl_login_other = R.id.rl_login_other;
    public static final int rl_root = R.id.rl_root;
    public static final int rl_user_edit_avatar = R.id.rl_user_edit_avatar;
    public static final int rl_user_edit_bind = R.id.rl_user_edit_bind;
    public static final int rl_user_edit_name = R.id.rl_user_edit_name;
    public static final int tv_edit_profile = R.id.tv_edit_profile;
    public static final int tv_login = R.id.tv_login;
    public static final int tv_privacy = R.id.tv_privacy;
    public static final int tv_save = R.id.tv_save;
    /**
     * tv_user_bind and txt_user_bind are two separate ids and both are kept. The Khelog binding
     * reads the first one through R.id.
     */
    public static final int tv_user_bind = R.id.tv_user_bind;
    public static final int txt_fb_login = R.id.txt_fb_login;
    public static final int txt_google_login = R.id.txt_google_login;
    public static final int txt_login_phone = R.id.txt_login_phone;
    public static final int txt_phone_login = R.id.txt_phone_login;
    public static final int txt_phone_num_login = R.id.txt_phone_num_login;
    public static final int txt_policy_content = R.id.txt_policy_content;
    public static final int txt_user_bind = R.id.txt_user_bind;
    public static final int txt_user_name = R.id.txt_user_name;
  }
}

package com.box.lib_club_social;

/**
 * Constant copies of this module's view ids for @BindView, as the ButterKnife plugin generates them
 * for a library module; each one is the R.id value of the same name.
 */
public final class R2 {
  public static final class id {
    public static final int tv_invite_me = R.id.tv_invite_me;
    public static final int tv_invite_mo = R.id.tv_invite_mo;
    public static final int tv_invite_sms = R.id.tv_invite_sms;
    public static final int tv_invite_wa = R.id.tv_invite_wa;
  }
}

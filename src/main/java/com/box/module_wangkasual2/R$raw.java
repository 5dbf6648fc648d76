/*
 * Holds raw resource IDs, type byte 0x11, which Resources.openRawResource opens as an unprocessed
 * InputStream; entries skip 1 and 5.
 */
package com.box.module_wangkasual2;

public final class R$raw {
  public static final int beep = 2131820544;

  public static final int icon_earn = 2131820546;

  public static final int keep = 2131820547;

  public static final int omsdk_v_1_0 = 2131820548;

  public static final int server_crt = 2131820550;

  private R$raw() {}
}

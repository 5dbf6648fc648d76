/*
 * Holds two plurals resource IDs, type byte 0x10, passed with a count to
 * Resources.getQuantityString.
 */
package com.box.module_wangkasual2;

public final class R$plurals {
  public static final int exo_controls_fastforward_by_amount_description = 2131755008;

  public static final int exo_controls_rewind_by_amount_description = 2131755009;

  private R$plurals() {}
}

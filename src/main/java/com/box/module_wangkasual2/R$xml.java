/*
 * Holds the IDs of compiled XML resources, type byte 0x15, which Resources.getXml returns as an
 * XmlResourceParser. The entries are 0 and 2 through 8, so no field holds entry 1.
 */
package com.box.module_wangkasual2;

public final class R$xml {
  public static final int echoadunits_provider_paths = 2132082688;

  public static final int global_tracker = 2132082690;

  public static final int image_share_filepaths = 2132082691;

  public static final int mtg_provider_paths = 2132082692;

  public static final int network_security_config = 2132082693;

  public static final int network_security_config_topon = 2132082694;

  public static final int rozdhan_auth = 2132082695;

  public static final int rozdhan_sync = 2132082696;

  private R$xml() {}
}

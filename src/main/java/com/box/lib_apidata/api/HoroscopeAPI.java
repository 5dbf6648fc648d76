package com.box.lib_apidata.api;

/**
 * Horoscope API (Constants.HOROSCOPE_HOST, basic auth client). No method of it is called in this module.
 */
public interface HoroscopeAPI {
}

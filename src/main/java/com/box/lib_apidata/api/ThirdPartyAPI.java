package com.box.lib_apidata.api;

/**
 * Survey API (Constants.YUNO_SURVEY_HOST). No method of it is called in this module.
 */
public interface ThirdPartyAPI {
}

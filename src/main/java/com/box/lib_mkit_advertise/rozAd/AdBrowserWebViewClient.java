package com.box.lib_mkit_advertise.rozAd;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_common.browser.BrowserWebViewClient;

/**
 * The ad landing page's client: the browser's handling of errors, store and intent links, and the
 * URL bar.
 */
public class AdBrowserWebViewClient extends BrowserWebViewClient {

    public AdBrowserWebViewClient(AdBrowserActivity activity, LinearLayout netErrorView, TextView urlView,
                                  RozAdBean rozAdBean, String adKey) {
        super(activity, netErrorView, urlView);
    }
}

package com.box.lib_common.utils;

import android.view.ViewGroup;

/**
 * The task reward popups (shown by widget.AwardNewGuidePopUtils).
 */
public class AwardGuidePopUtils {

    /**
     * Loads an ad into the popup's ad container.
     */
    public interface InShowAdListener {
        void showAd(ViewGroup adContainer);
    }
}

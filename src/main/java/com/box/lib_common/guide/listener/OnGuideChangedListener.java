package com.box.lib_common.guide.listener;

import com.box.lib_common.guide.core.GuideInfo;

/**
 * Told when a guide overlay appears and when it is removed.
 */
public interface OnGuideChangedListener {

    void onShowed(GuideInfo guideInfo);

    void onRemoved(GuideInfo guideInfo);
}

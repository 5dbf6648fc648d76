package com.box.lib_common.widget.scroller;

/**
 * Hears the section that the user drags to or taps on a BubbleScroller.
 */
public interface ScrollerListener {

    void onScrollPositionChanged(float y, int sectionPosition);

    void onSectionClicked(int sectionPosition);
}

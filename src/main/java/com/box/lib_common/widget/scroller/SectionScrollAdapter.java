package com.box.lib_common.widget.scroller;

/**
 * The sections that a BubbleScroller shows, top to bottom.
 */
public interface SectionScrollAdapter {

    int getSectionCount();

    String getSectionTitle(int sectionPosition);
}

package com.box.module_pgc.view.adapter;

import android.text.TextUtils;

import com.box.lib_apidata.entities.Section;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_common.widget.scroller.SectionScrollAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of a city list in its given order: a new section starts where the first letter of
 * the city's title changes.
 */
public class SectionScrollerAdapter implements SectionScrollAdapter {

    private final List<Section> sections = new ArrayList<>();
    private final int size;

    public SectionScrollerAdapter(List<CityBean> cities) {
        size = cities.size();
        String last = null;
        for (int i = 0; i < cities.size(); i++) {
            String title = cities.get(i).getTitle();
            String letter = TextUtils.isEmpty(title) ? "#" : title.substring(0, 1).toUpperCase();
            if (!letter.equals(last)) {
                sections.add(new Section(i, letter));
                last = letter;
            }
        }
    }

    /** The section that the row at position belongs to; null outside the list. */
    public Section getSectionAt(int position) {
        int index = getSectionIndexForPosition(position);
        return index < 0 ? null : sections.get(index);
    }

    /** -1 outside the list. */
    public int getSectionIndexForPosition(int position) {
        if (position < 0 || position >= size) {
            return -1;
        }
        int index = 0;
        while (index + 1 < sections.size() && sections.get(index + 1).getIndex() <= position) {
            index++;
        }
        return index;
    }

    public int getPositionForSection(int section) {
        return sections.get(section).getIndex();
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public String getSectionTitle(int sectionPosition) {
        return sections.get(sectionPosition).getTitle();
    }
}

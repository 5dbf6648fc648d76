/*
 * Copies the adapter's ordered group map into two parallel lists, titles and mutable entry lists,
 * and draws every title and grid from those lists. The adapter makes each cell and styles it as
 * fixed, selected or unselected by its group and position. Taps go to onChannelClick, which only
 * reports them outside edit mode; inside it, it moves the entry between groups, marks the view
 * changed and rebuilds everything. A fixed count set after setStyleAdapter guards taps at once but
 * changes the cell styles only at the next rebuild.
 */
package com.box.lib_common.widget.channelView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.lib_common.widget.channelView.adapter.ChannelEditListener;
import com.box.lib_common.widget.channelView.adapter.ChannelStyleBaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A channel editor: the adapter's groups one under the other, each a title and a grid of its
 * channels. The first group is "my channels", whose first channels may be fixed. While editing, a
 * tap moves a channel out of my channels into the next group, or from another group to the end of
 * my channels.
 */
public class ChannelView extends LinearLayout {

    /**
     * Column count of each grid; with 4, the sixth channel of a group sits in the second row,
     * second column.
     */
    private static final int COLUMNS = 4;

    private ChannelStyleBaseAdapter adapter;
    private ChannelEditListener listener;
    /**
     * titles.get(g) heads groups.get(g); both are filled together in setStyleAdapter so their
     * indexes stay aligned.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<List<ChannelEntry>> groups = new ArrayList<>();
    /**
     * How many leading entries of group 0 get the fixed style and ignore edit taps; zero means
     * none.
     */
    private int fixedCount;
    private boolean editState;
    /**
     * Set by any edit move and cleared only when a new adapter is set.
     */
    private boolean changed;

    public ChannelView(Context context) {
        this(context, null);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setChannelFixedCount(int count) {
        fixedCount = count;
    }

    @SuppressWarnings("unchecked")
    public void setStyleAdapter(ChannelStyleBaseAdapter adapter) {
        this.adapter = adapter;
        titles.clear();
        groups.clear();
        // The adapter returns a LinkedHashMap, so iteration follows insertion order and the first
        // key becomes my channels; the cast is needed because the adapter field is a raw type.
        for (Map.Entry<String, List<ChannelEntry>> group : ((Map<String, List<ChannelEntry>>) adapter.getChannelData()).entrySet()) {
            titles.add(group.getKey());
            // Copied so that edit moves change this view's lists, not the lists the adapter
            // returned.
            groups.add(new ArrayList<>(group.getValue()));
        }
        changed = false;
        build();
    }

    /**
     * Nothing is rebuilt here; the mode only changes how onChannelClick treats taps.
     */
    public void setEditState(boolean editState) {
        this.editState = editState;
        if (listener != null) {
            if (editState) {
                listener.channelEditStart();
            } else {
                listener.channelEditFinish(getMyChannel());
            }
        }
    }

    public void setOnChannelListener(ChannelEditListener listener) {
        this.listener = listener;
    }

    public boolean isChannelChanged() {
        return changed;
    }

    public List<ChannelEntry> getMyChannel() {
        // Returns the live list that edits change; with no groups it returns a fresh empty list
        // that is not kept.
        return groups.isEmpty() ? new ArrayList<>() : groups.get(0);
    }

    /** The groups after my channels; null when there are none. */
    public List<List<ChannelEntry>> getOtherChannel() {
        // subList is a view backed by groups, so later edits show through it.
        return groups.size() < 2 ? null : groups.subList(1, groups.size());
    }

    @SuppressWarnings("unchecked")
    private void build() {
        // The click lambdas capture positions, which are right only for the current lists, so each
        // move rebuilds all views.
        removeAllViews();
        for (int g = 0; g < groups.size(); g++) {
            TextView title = new TextView(getContext());
            title.setText(titles.get(g));
            addView(title);
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(COLUMNS);
            addView(grid);
            List<ChannelEntry> group = groups.get(g);
            for (int i = 0; i < group.size(); i++) {
                ChannelEntry entry = group.get(i);
                ChannelBaseViewHolder holder = adapter.createStyleView(grid, entry.getName());
                if (g == 0 && i < fixedCount) {
                    adapter.setFixedStyle(holder);
                } else if (g == 0) {
                    adapter.setSelectedStyle(holder);
                } else {
                    adapter.setUnSelectedStyle(holder);
                }
                // Copied into effectively final locals so the lambda can capture them.
                int groupIndex = g;
                int position = i;
                holder.itemView.setOnClickListener(v -> onChannelClick(groupIndex, position));
                grid.addView(holder.itemView);
            }
        }
    }

    private void onChannelClick(int group, int position) {
        ChannelEntry entry = groups.get(group).get(position);
        if (!editState) {
            if (listener != null) {
                listener.channelItemClick(position, entry);
            }
            return;
        }
        if (group == 0) {
            // Fixed channels stay put, and with no second group there is nowhere to move one, so
            // the tap is ignored and nothing is marked changed.
            if (position < fixedCount || groups.size() < 2) {
                return;
            }
            groups.get(0).remove(position);
            // Goes to the front of the next group; a channel from another group goes to the end of
            // my channels instead.
            groups.get(1).add(0, entry);
        } else {
            groups.get(group).remove(position);
            groups.get(0).add(entry);
        }
        changed = true;
        build();
        if (listener != null) {
            // The reported position is the source group's index; the rebuild is already done, so
            // the listener sees the updated lists.
            listener.channelEditStateItemClick(group, entry, group == 0 ? 1 : 0);
        }
    }
}

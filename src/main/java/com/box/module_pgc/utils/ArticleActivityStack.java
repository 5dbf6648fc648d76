package com.box.module_pgc.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The article pages open now, oldest first, so that a chain of articles opened from one another
 * can be cut back to the newest few.
 */
public class ArticleActivityStack {

    /** How many article pages stay open when the chain is trimmed. */
    private static final int KEEP = 2;

    private static final ArticleActivityStack INSTANCE = new ArticleActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ArticleActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes the oldest article pages, keeping the newest KEEP. */
    public void trimActivities() {
        while (activities.size() > KEEP) {
            activities.remove(0).finish();
        }
    }
}

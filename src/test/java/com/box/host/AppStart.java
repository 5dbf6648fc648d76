package com.box.host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.box.module_wangkasual2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the app as a new user does, with the backend stand-in running,
 * and prints what each screen shows. Not part of the test run (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = Host.launch();
        System.out.println("== " + Host.screen(screen));
        Host.run(2000);
        screen = Host.next();
        System.out.println("== " + Host.screen(screen));

        RecyclerView languages = screen.findViewById(R.id.rv_lang_choose);
        View first = languages.getLayoutManager().findViewByPosition(0);
        System.out.println("-- tap the first language");
        first.performClick();
        Host.run(500);
        screen = Host.next();
        Host.run(2000);
        System.out.println("== " + Host.screen(screen));

        ViewGroup bar = screen.findViewById(R.id.main_tab_layout);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getVisibility() == View.VISIBLE) {
                System.out.println("-- tap bottom tab " + i);
                bar.getChildAt(i).performClick();
                Host.run(1500);
                System.out.println("== " + Host.screen(screen));
            }
        }
    }
}

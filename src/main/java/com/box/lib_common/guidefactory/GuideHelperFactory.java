/*
 * Creates a GuideController bound to either an activity or a fragment, giving both kinds of host
 * one entry point.
 */
package com.box.lib_common.guidefactory;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.box.lib_common.guide.core.GuideController;

public class GuideHelperFactory {

    public static GuideController forActivity(Activity activity) {
        return new GuideController(activity);
    }

    public static GuideController forFragment(Fragment fragment) {
        return new GuideController(fragment);
    }

}

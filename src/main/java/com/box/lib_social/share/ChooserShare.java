/*
 * Builds a system share chooser for plain text that hides any target whose package name contains
 * "facebook" or "whatsapp". share formats the text and passes the intent to
 * createExcludingChooser. That method queries PackageManager for matching apps, filters them one
 * of two ways depending on API level, and returns the chooser, which share then starts.
 */
package com.box.lib_social.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.box.lib_apidata.entities.ShareBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统分享
 */
public class ChooserShare implements IShare {

    /**
     * On API 24 (N) and above, the chooser gets an exclusion list of the matching components.
     * Below that, each remaining app gets its own copy of the intent pinned to its package, and
     * only those copies are offered.
     */
    public static Intent createExcludingChooser(Intent someIntent, PackageManager pm) {
        Intent chooserIntent = Intent.createChooser(someIntent, "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<ResolveInfo> resInfo = pm.queryIntentActivities(someIntent, 0);
            List<ComponentName> fbComponents = new ArrayList<>();
            for (ResolveInfo info : resInfo) {
                    //屏蔽facebook和WhatsApp 渠道分享
                    String packageName = info.activityInfo.packageName;
                    String name = info.activityInfo.name;

                    // The test is a lowercase substring match, so any package containing either
                    // word, in any letter case, is filtered out.
                    if (packageName.toLowerCase().contains("facebook") || packageName.toLowerCase().contains("whatsapp")) {
                        fbComponents.add(new ComponentName(packageName, name));
                    }
            }
            chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, fbComponents.toArray(new ComponentName[]{}));
        } else {
            List<ResolveInfo> resInfo = pm.queryIntentActivities(someIntent, 0);
            List<Intent> targetShareIntents = new ArrayList<Intent>();
            for (ResolveInfo info : resInfo) {
                Intent targetedShare = new Intent(someIntent);
                ActivityInfo activityInfo = info.activityInfo;
                //屏蔽facebook和WhatsApp 渠道分享
                if (activityInfo.packageName.toLowerCase().contains("facebook") || activityInfo.packageName.toLowerCase().contains("whatsapp")) {
                    continue;
                }
                targetedShare.setPackage(activityInfo.packageName);
                targetShareIntents.add(targetedShare);
            }
            if (targetShareIntents.size() > 0) {
                // The first kept intent becomes the chooser's main target and the rest become
                // extra initial entries. If every app was filtered out, nothing is added and the
                // chooser still wraps the original, unpinned intent.
                chooserIntent.putExtra(Intent.EXTRA_INTENT, targetShareIntents.remove(0));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
            }
            return chooserIntent;
        }
        return chooserIntent;
    }

    @Override
    public void share(Activity activity, ShareBean model, String linkPath) {
        String content;
        if (TextUtils.isEmpty(linkPath)) {
            content = model.getContent();
        } else {
            // With a link, the text is the link, the id and the content on separate lines, with a
            // blank line before the content. For example, link L, id 7 and content C give
            // "L\n7\n\nC".
            content = linkPath + "\n" + model.getId() + "\n\n" + model.getContent();
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setType("text/plain");
        Intent chooserIntent = createExcludingChooser(shareIntent, activity.getPackageManager());
        activity.startActivity(chooserIntent);
    }
}

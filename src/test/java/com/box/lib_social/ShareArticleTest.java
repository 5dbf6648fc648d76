/*
 * Robolectric test of sharing from two places: the feed's WhatsApp button and the Earn page's
 * share command. find walks the visible view tree. install registers a package whose ".Send"
 * activity accepts ACTION_SEND text/plain, so intent resolution and the chooser's exclusion list
 * see it. Earn page commands are delivered by calling the WebView's client with a share URL. Each
 * resulting intent is read from the main activity's shadow, and WhatsApp's result is fed back with
 * receiveResult. Waits of 600 ms are placed between commands.
 */
package com.box.lib_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.view.AwardWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareArticleTest {

    /**
     * Depth-first, pre-order search that returns the first match or null. An id of 0 matches any
     * id.
     */
    private static View find(View view, Class<?> type, int id) {
        // A view that is not VISIBLE hides its whole subtree, so views under a GONE or INVISIBLE
        // parent are never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view) && (id == 0 || view.getId() == id)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An app on the device that takes ACTION_SEND text. */
    private static void install(Application app, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The ".Send" component names built here are the ones the chooser's exclusion list is
        // later compared against.
        ComponentName send = new ComponentName(pkg, pkg + ".Send");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(send);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // addDataType declares a checked exception; it is rethrown unchecked so install needs no
        // throws clause.
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(send, filter);
    }

    /**
     * The feed's WhatsApp button sends the article's title and link to WhatsApp; the Earn page's
     * share command sends its text and image to WhatsApp, to Telegram, or through the chooser
     * without WhatsApp and Facebook; WhatsApp's answer reaches the page as a share success.
     * Without WhatsApp the user is told.
     */
    @Test
    public void shareToWhatsAppTelegramAndChooser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        install(app, "com.whatsapp");
        install(app, "org.telegram.messenger");
        install(app, "com.facebook.katana");
        install(app, "com.example.mail");
        Host.launch();
        Host.run(2000);
        // The cast to FragmentActivity is needed later to reach getSupportFragmentManager.
        FragmentActivity main = (FragmentActivity) Host.next();
        Host.run(3000);

        View whatsapp = find(main.getWindow().getDecorView(), View.class, com.box.module_pgc.R.id.iv_whatsapp);
        assertNotNull(whatsapp);
        whatsapp.performClick();
        Intent feedShare = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", feedShare.getPackage());
        // The share text is passed as the failure message. SHARE_URL must follow a newline, after
        // the article's title.
        assertTrue(feedShare.getStringExtra(Intent.EXTRA_TEXT), feedShare.getStringExtra(Intent.EXTRA_TEXT).contains("\n" + Constants.SHARE_URL));

        ViewGroup bar = main.findViewById(com.box.module_wangkasual2.R.id.main_tab_layout);
        // Child 2 of the tab bar is the Earn tab.
        bar.getChildAt(2).performClick();
        Host.run(1500);
        AwardWebFragment earn = null;
        // The last visible AwardWebFragment is kept. If there were none, earn would stay null and
        // getView would throw.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AwardWebFragment && fragment.isVisible()) {
                earn = (AwardWebFragment) fragment;
            }
        }
        WebView page = (WebView) find(earn.getView(), WebView.class, 0);
        // The scheme is the app name in lower case. The shareType appended below selects the
        // target: 2 gives WhatsApp, 5 gives Telegram and 4 gives the chooser, as the assertions
        // that follow show.
        String share = Constants.APP_NAME.toLowerCase() + "://share?path=earn&content=Join%20me&shareType=";

        // Calling the client directly acts as if the page had navigated to the share URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share + "2");
        Host.run(1500);
        Intent toWhatsApp = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, toWhatsApp.getAction());
        assertEquals("com.whatsapp", toWhatsApp.getPackage());
        assertEquals("Join me", toWhatsApp.getStringExtra(Intent.EXTRA_TEXT));
        List<Parcelable> images = toWhatsApp.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        Uri image = (Uri) images.get(0);
        assertEquals(Constants.APP_FILEPROVIDER, image.getAuthority());
        // Reading one byte through the content resolver proves the FileProvider Uri resolves to a
        // file that is not empty.
        assertTrue(app.getContentResolver().openInputStream(image).read() >= 0);
        // Sending RESULT_OK back to the main activity for the WhatsApp intent is what leads it to
        // evaluate the "shareSuccess" script in the page.
        shadowOf(main).receiveResult(toWhatsApp, Activity.RESULT_OK, null);
        Host.run(200);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"method\":\"shareSuccess\""));

        Host.run(600); // the page takes one command each half second
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share + "5");
        Intent toTelegram = shadowOf(main).getNextStartedActivity();
        assertEquals("org.telegram.messenger", toTelegram.getPackage());
        assertEquals("Join me", toTelegram.getStringExtra(Intent.EXTRA_TEXT));

        Host.run(600);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share + "4");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and the text is read from
        // there.
        assertEquals("Join me", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // WhatsApp and Facebook are excluded by their ".Send" components, while Telegram stays
        // offered.
        List<Parcelable> excluded = Arrays.asList(chooser.getParcelableArrayExtra(Intent.EXTRA_EXCLUDE_COMPONENTS));
        assertTrue(excluded.contains(new ComponentName("com.whatsapp", "com.whatsapp.Send")));
        assertTrue(excluded.contains(new ComponentName("com.facebook.katana", "com.facebook.katana.Send")));
        assertFalse(excluded.contains(new ComponentName("org.telegram.messenger", "org.telegram.messenger.Send")));

        // Once WhatsApp is removed, shareType 2 must show a toast instead of starting an activity.
        shadowOf(app.getPackageManager()).removePackage("com.whatsapp");
        Host.run(600);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share + "2");
        Host.run(500);
        assertEquals(main.getString(R.string.app_not_found_notification), ShadowToast.getTextOfLatestToast());
    }
}

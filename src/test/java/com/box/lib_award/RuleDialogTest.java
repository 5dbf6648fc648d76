/*
 * Checks that the Earn tab's web page can show the rules alert through the dsbridge interface. The
 * test starts the app, switches the bottom bar to the tab whose TabItem key is tab_earn, and finds
 * the page's DWebView by walking the view tree. It then calls showRuleDialog as the page's script
 * would, once with a title and once with an empty one, and inspects the latest alert each time.
 */
package com.box.lib_award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.widget.BottomNavigator.TabItem;
import com.box.lib_common.widget.BottomNavigator.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class RuleDialogTest {

    /**
     * Depth-first search that returns the view itself when it is a DWebView, otherwise the first
     * match among its children in order, or null when the subtree holds none.
     */
    private static DWebView findWebView(View view) {
        if (view instanceof DWebView) {
            return (DWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DWebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page's call, as its dsbridge.js makes it through the "_dsbridge" interface. */
    private static void callFromPage(DWebView webView, String method, String data) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        // The bridge is known only as Object, so its call(String, String) method is found by
        // reflection; setAccessible allows invoking it even when its class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The payload goes in the data field of a JSON object; no callback stub is passed and the
        // return value is ignored.
        call.invoke(bridge, method, "{\"data\":" + data + "}");
    }

    /**
     * The earn page's rules come up in the app's alert (CustomAlertDialog): with a title in the
     * titled layout, without one in the message-only layout; OK closes it.
     */
    @Test
    public void earnPageRulesShowInAlert() throws Exception {
        // Marks the app as already installed before launch, so it starts as it does for a
        // returning user.
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        Host.run(1000);
        TabLayout bar = main.findViewById(com.box.module_wangkasual2.R.id.main_tab_layout);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Matching by key instead of position keeps the tab found when other tabs are hidden
            // and indexes shift.
            if ("tab_earn".equals(((TabItem) bar.getTab(i).getTag()).key)) {
                bar.getTab(i).performClick();
            }
        }
        Host.run(1000);
        // Searching from the decor view finds the page wherever the tab's fragment placed it.
        DWebView page = findWebView(main.getWindow().getDecorView());

        callFromPage(page, "showRuleDialog", "{\"r_title\":\"Rules\",\"r_Context\":\"<b>Read</b> to earn\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rules", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The bold tags are missing from the shown text, so the message is rendered as HTML rather
        // than shown raw.
        assertEquals("Read to earn", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());

        callFromPage(page, "showRuleDialog", "{\"r_title\":\"\",\"r_Context\":\"Invite friends\"}");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty r_title selects the message-only layout, which has no title view, so the lookup
        // returns null.
        assertNull(dialog.findViewById(R.id.title));
        assertEquals("Invite friends", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals("OK", ((TextView) dialog.findViewById(R.id.btn_confirm)).getText().toString());
    }
}

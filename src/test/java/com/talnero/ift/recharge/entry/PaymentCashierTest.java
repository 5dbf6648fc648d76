package com.talnero.ift.recharge.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.box.lib_apidata.TestBackend;
import com.talnero.ift.R;
import com.talnero.ift.web.activity.SPEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentCashierTest {

    private final List<String> answers = new ArrayList<>();
    private final SPRechargeListener listener = (code, orderId, message, extra) ->
            answers.add(code + " " + orderId + " " + message);

    /**
     * The host starts a payment as the README's example does. Bad arguments are refused (10012); a
     * good order is created on the payment server, whose cashier page opens, and a second tap within
     * the guard time is ignored; the page's Pay reports the order unpaid (10001). On a second order the
     * page sets its exit popup: back asks before leaving, "Stay" keeps the page, "Leave" ends the
     * payment as cancelled (10009). (One method: the SDK keeps its state in statics.)
     */
    @Test
    public void rechargeOpensTheCashierAndEndsUnpaidOrCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        SPRechargeService.init(app, "m-1");
        new SPRechargeService().recharge(app, null, listener);
        new SPRechargeService().recharge(null, order("o-0"), listener);
        assertEquals("[10012  Invalid payment arguments, 10012 o-0 Invalid payment arguments]", answers.toString());
        answers.clear();

        new SPRechargeService().recharge(app, order("o-1"), listener);
        Activity cashier = awaitCashier();
        new SPRechargeService().recharge(app, order("o-1b"), listener);
        WebView web = cashier.findViewById(R.id.webView);
        String page = awaitPage(web, "o-1");
        assertFalse(TestBackend.server.payOrders().get("o-1").get("paid").getAsBoolean());
        bridge(web, command(page, "notifyResult"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[10001 o-1 Order o-1 is not paid]", answers.toString());
        assertTrue(cashier.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        answers.clear();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        new SPRechargeService().recharge(app, order("o-2"), listener);
        cashier = awaitCashier();
        web = cashier.findViewById(R.id.webView);
        page = awaitPage(web, "o-2");
        bridge(web, command(page, "setExitPopup"));
        cashier.onBackPressed();
        AlertDialog popup = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Leave the payment? The order is not paid yet.", shadowOf(popup).getMessage().toString());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cashier.isFinishing());
        assertTrue(answers.isEmpty());
        cashier.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cashier.isFinishing());
        assertEquals("[10009 o-2 Payment cancelled by the user]", answers.toString());
    }

    private static SPMerchantParam order(String orderId) {
        return new SPMerchantParam().set("orderId", orderId).set("merchantId", "m-1")
                .set("totalAmount", "4.99").set("currency", "USD").set("subject", "100 coins");
    }

    /**
     * The cashier that the SDK opens from its background thread. Its loading spinner turns until the
     * page loads, so the main looper runs for bounded times only (Host.next would idle it for ever).
     */
    private static Activity awaitCashier() throws Exception {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                assertEquals(SPEntryActivity.class.getName(), next.getComponent().getClassName());
                return Robolectric.buildActivity(SPEntryActivity.class, next).setup().get();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no cashier opened");
    }

    /**
     * The cashier page that the web view loads once the order is created, as the server serves it; the
     * web view reports its start, progress and end, as the engine would.
     */
    private static String awaitPage(WebView web, String orderId) throws Exception {
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(url, url.endsWith("/pay/counter?orderId=" + orderId));
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The argument of the page's SPBridge.invokeNative call that names the method. */
    private static String command(String page, String method) {
        for (String line : page.split("\n")) {
            if (line.startsWith("SPBridge.invokeNative('") && line.contains("\"" + method + "\"")) {
                return line.substring("SPBridge.invokeNative('".length(), line.lastIndexOf("')"));
            }
        }
        throw new AssertionError("no " + method + " in the page");
    }

    /** What the page's script does: a call of the SPBridge object that the cashier gave its web view. */
    private static void bridge(WebView web, String command) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("SPBridge");
        java.lang.reflect.Method invoke = bridge.getClass().getMethod("invokeNative", String.class);
        invoke.setAccessible(true);
        invoke.invoke(bridge, command);
    }
}

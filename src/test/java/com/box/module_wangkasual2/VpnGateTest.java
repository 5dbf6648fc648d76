/*
 * Robolectric test of the VPN gate at startup: setVpn rewrites the capabilities that the shadowed
 * connectivity service reports for the active network, Host launches the app and runs its looper,
 * and Host.next hands back the activity that was started next (null when none was). The
 * capabilities must be set before launch so the startup check sees the VPN, and be reset before
 * the second tap so the gate's recheck lets the user through.
 */
package com.box.module_wangkasual2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.box.host.Host;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.vpn.VpncheckActivity;
import com.box.module_wangkasual2.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class VpnGateTest {

    /**
     * Builds a fresh capabilities object on every call, so setVpn(false) replaces the earlier set
     * with one that has no transport at all.
     */
    private static void setVpn(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (on) {
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** While a VPN is on, the gate (which the server's config asks for) keeps the user out; once it is off, the user gets in. */
    @Test
    public void vpnGateBlocksUntilVpnIsOff() throws Exception {
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        setVpn(true);
        Host.launch();
        Host.run(2000);
        Activity gate = Host.next();
        assertTrue(String.valueOf(gate), gate instanceof VpncheckActivity);

        // With the VPN still on, this tap must start nothing: after 1 s of running, Host.next is
        // still null.
        gate.findViewById(R.id.btn_no_vpn).performClick();
        Host.run(1000);
        assertNull(Host.next());

        setVpn(false);
        // The same gate instance is tapped again; only the reported capabilities changed, so
        // MainActivity now follows.
        gate.findViewById(R.id.btn_no_vpn).performClick();
        Host.run(200);
        assertTrue(Host.next() instanceof MainActivity);
    }
}

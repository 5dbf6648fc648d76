/*
 * Grants the location permissions and gives Robolectric's shadow LocationManager a GPS fix before
 * the article home opens on its local tab. It then waits for the local list's view model to hold a
 * list and checks its uuids and the fourth tab's title.
 */
package com.box.module_pgc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.lifecycle.ViewModelProviders;

import com.box.lib_common.base.BaseFragment;
import com.box.module_pgc.view.ArticleListFragment;
import com.box.module_pgc.viewmodel.PgcListViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalCityFixTest {

    /**
     * With a location fix the local tab of the article home takes the server's city for this
     * device at once: the tab is named after it and the feed shows its news.
     */
    @Test
    public void withFixTheServersCityIsTaken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the home opens, so its location request finds them in
        // place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(3.15);
        fix.setLongitude(101.7);
        fix.setTime(System.currentTimeMillis());
        // The provider is enabled before the fix is simulated.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);

        BaseFragment home = LocalChannelTest.openLocalTab();
        ArticleListFragment local = LocalChannelTest.localList(home);
        // This waits for the list to exist at all, since the city lookup and the feed load finish
        // in the background.
        LocalChannelTest.waitUntil(() -> ViewModelProviders.of(local).get(PgcListViewModel.class).getNewDataList().getValue() != null);
        assertEquals("[a880001, a880002]", LocalChannelTest.uuids(local).toString());
        assertEquals("Kuala Lumpur", LocalChannelTest.tabs(home).getTitleView(3).getText().toString());
    }

    @After
    public void leave() {
        RouteHost.close();
    }
}

package com.meltavex.mobile.android.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The nearby places list, opened as the places tab's right button opens it (htf 391, no title):
 * it locates, then lists the places the server answers for that spot.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiListPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
        AMapLocationClient.setTestLocation(null);
    }

    @Test
    public void locatesAndListsServerPlaces() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/place/getPoiList", "{\"count\":2,\"page_size\":20,"
                + "\"lat_gps\":39900000,\"lon_gps\":116400000,\"poi_list\":["
                + "{\"pid\":\"p1\",\"poi_name\":\"Park\",\"address\":\"1 Main St\",\"distance\":120},"
                + "{\"pid\":\"p2\",\"poi_name\":\"Cafe\",\"address\":\"2 Main St\",\"distance\":300}]}");
        // the user lets the app locate; the location stand-in reports this spot
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setTestLocation(new AMapLocation(39.9, 116.4));
        Bundle bundle = new Bundle();
        bundle.putInt("htf", 391);
        bundle.putString("title", "");
        TerminalIAcitvity.show(app, PoiListFragment.class, bundle, true, false, 0);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final PoiListFragment page = (PoiListFragment) host.getTopFragment();

        assertTrue(LoginTestServer.await(() -> page.adapter.getItems() != null && page.adapter.getItems().size() == 2));
        assertEquals("Park", ((PoiListFragment$PoiItemDataModel) page.adapter.getItems().get(0)).name);
        assertEquals("Cafe", ((PoiListFragment$PoiItemDataModel) page.adapter.getItems().get(1)).name);
        // two of two loaded: no further page
        assertEquals(false, page.hasMorePages());
    }

    @Test
    public void loadMoreKeepsTheFirstPage() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/place/getPoiList", "{\"count\":4,\"page_size\":2,"
                + "\"lat_gps\":39900000,\"lon_gps\":116400000,\"poi_list\":["
                + "{\"pid\":\"p1\",\"poi_name\":\"Park\",\"address\":\"1 Main St\",\"distance\":120},"
                + "{\"pid\":\"p2\",\"poi_name\":\"Cafe\",\"address\":\"2 Main St\",\"distance\":300}]}");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setTestLocation(new AMapLocation(39.9, 116.4));
        Bundle bundle = new Bundle();
        bundle.putInt("htf", 391);
        bundle.putString("title", "");
        TerminalIAcitvity.show(app, PoiListFragment.class, bundle, true, false, 0);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final PoiListFragment page = (PoiListFragment) host.getTopFragment();
        assertTrue(LoginTestServer.await(() -> page.adapter.getItems() != null && page.adapter.getItems().size() == 2
                && page.hasMorePages()));

        // the list's footer asks for page 2: its places come after those of page 1
        page.loadMoreView.loadMore();
        assertTrue(LoginTestServer.await(() -> page.adapter.getItems().size() == 4));
        assertEquals("Park", ((PoiListFragment$PoiItemDataModel) page.adapter.getItems().get(0)).name);
    }
}

package com.meltavex.mobile.android.places;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A place picked in the nearby places list (PoiListFragment's row) opens the place page only to
 * check in: the page gives no view, opens the publisher and leaves the stack; the text sent there
 * is published as a check-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiCheckInTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
        AMapLocationClient.setTestLocation(null);
    }

    @Test
    public void placeFromNearbyListPublishesCheckIn() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/place/getPoiList", "{\"count\":1,\"page_size\":20,"
                + "\"lat_gps\":39900000,\"lon_gps\":116400000,\"poi_list\":["
                + "{\"pid\":\"p1\",\"poi_name\":\"Park\",\"address\":\"1 Main St\",\"distance\":120}]}")
                .reply("/api/client/checkIn", "{\"result\":1}");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setTestLocation(new AMapLocation(39.9, 116.4));
        Bundle bundle = new Bundle();
        bundle.putInt("htf", 391);
        bundle.putString("title", "");
        TerminalIAcitvity.show(app, PoiListFragment.class, bundle, true, false, 0);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final PoiListFragment page = (PoiListFragment) host.getTopFragment();
        assertTrue(LoginTestServer.await(() -> page.adapter.getItems() != null && page.adapter.getItems().size() == 1));
        // the row opens the place only to check in there: the publisher comes up
        page.adapter.getView(0, null, page.listView).performClick();
        ShadowLooper.idleMainLooper();
        InputPublisherActivity publisher = LoginTestServer.openStarted(InputPublisherActivity.class);
        InputPublisherFragment input = (InputPublisherFragment) ((RRFragmentAdapter) publisher.viewPager.getAdapter()).getFragment(0);
        input.getViews().inputEditText.setText("at the park");
        find(publisher.titleBar, "发布").performClick();

        // published: the page's toast says so
        assertTrue(LoginTestServer.await(() -> ShadowToast.showedToast(app.getString(2131100658))));
        // the place page went from the stack once it had opened the publisher
        assertSame(page, host.getTopFragment());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

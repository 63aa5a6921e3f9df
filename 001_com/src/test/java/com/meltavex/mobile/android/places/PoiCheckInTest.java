package com.meltavex.mobile.android.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.desktop.DesktopList;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.ui.base.BaseListViewGroup;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The old desktop's places row opens the places page; its title bar's check-in button (报到, from
 * the page's mode) opens the nearby places list; a place searched there by keyword opens only to
 * check in: the page gives no view, opens the publisher and leaves the stack; the text sent there
 * is published as a check-in. A check-in's place name opens the place's page, whose web link
 * carries the session only to the site's own hosts. A place evaluation's comment page, opened as the
 * home widget opens it, adds the footer's next page of comments below the first.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiCheckInTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;
    private final String sessionId = Variables.sessionId;

    @After
    public void tearDown() {
        server.stop();
        AMapLocationClient.setTestLocation(null);
        Variables.user_id = 0;
        Variables.sessionId = sessionId;
    }

    @Test
    public void placesRowSearchesAndChecksIn() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/place/getPoiList", "{\"count\":1,\"page_size\":20,"
                + "\"lat_gps\":39900000,\"lon_gps\":116400000,\"poi_list\":["
                + "{\"pid\":\"p1\",\"poi_name\":\"Park\",\"address\":\"1 Main St\",\"distance\":120}]}")
                .reply("/api/client/checkIn", "{\"result\":1}");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setTestLocation(new AMapLocation(39.9, 116.4));
        Variables.user_id = 7;
        Intent intent = new Intent(app, DesktopActivity.class);
        intent.putExtra("autoLogin", false);
        DesktopActivity desktop = Robolectric.buildActivity(DesktopActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(app).clearNextStartedActivities();
        // the side list's second group, first row: places
        BaseListViewGroup rows = ((DesktopList) desktop.findViewById(R.id.desktop_appgrid)).getListViewGroup();
        rows.getCowAdapter().getChildView(1, 0, false, null, rows).performClick();
        // the content slides open (a frame's scroll step), then shows the row's page
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        desktop.findViewById(R.id.flipperlayout).computeScroll();
        assertTrue(LoginTestServer.await(() -> desktop.getTopFragment() instanceof PlacesFragment));
        final PlacesFragment places = (PlacesFragment) desktop.getTopFragment();
        // 报到 shows in the page's title bar once the nearby answer is in
        ViewGroup right = places.getTitleBar().getRightContainer();
        assertEquals(1, right.getChildCount());
        assertTrue(LoginTestServer.await(() -> places.poiReady));
        right.getChildAt(0).performClick();
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final PoiListFragment page = (PoiListFragment) host.getTopFragment();
        assertTrue(LoginTestServer.await(() -> page.adapter.getItems() != null && page.adapter.getItems().size() == 1));
        page.searchInput.setText("park");
        assertTrue(LoginTestServer.await(() -> server.bodies.toString().contains("keyword=park")));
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
        assertTrue(server.paths.contains("/api/client/checkIn"));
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

    @Test
    public void aCheckInOpenedFromTheHomeWidgetShowsItsPage() throws Exception {
        server = new LoginTestServer().signIn();
        TerminalIAcitvity host = openCheckInFromTheWidget();
        assertTrue(host.getTopFragment() instanceof CheckInCommentFragment);
    }

    /** The widget's check-in item opens the comments page with its own keys and no model. */
    private static TerminalIAcitvity openCheckInFromTheWidget() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TerminalIAcitvity.class);
        open.putExtra("the_show_fragment", CheckInCommentFragment.class.getName());
        android.os.Bundle args = new android.os.Bundle();
        args.putLong("ownerId", 7L);
        args.putLong("sourceId", 30L);
        args.putString("content", "Nice park");
        args.putString("userName", "Ann");
        args.putString("poiName", "Park");
        args.putString("pid", "p1");
        args.putLong("time", 1L);
        open.putExtra("the_fragment_args", args);
        return Robolectric.buildActivity(TerminalIAcitvity.class, open).setup().get();
    }

    @Test
    public void anEvaluationsNextPageOfCommentsIsAddedBelowTheFirst() throws Exception {
        // 25 comments: the first page holds 20, the footer's load brings the other 5
        server = new LoginTestServer().signIn().reply("/api/comment/evaluationGetComments", comments(25, 1, 20));
        Intent open = new Intent(app, TerminalIAcitvity.class);
        open.putExtra("the_show_fragment", EvaluationCommentFragment.class.getName());
        android.os.Bundle args = new android.os.Bundle();
        args.putLong("ownerId", 7L);
        args.putLong("sourceId", 30L);
        args.putString("content", "Good place");
        args.putString("userName", "Ann");
        args.putString("poiName", "Park");
        args.putString("pid", "p1");
        open.putExtra("the_fragment_args", args);
        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class, open).setup().get();
        final EvaluationCommentFragment page = (EvaluationCommentFragment) host.getTopFragment();
        assertTrue(LoginTestServer.await(() -> shownComments(page) == 20));
        assertEquals(1, java.util.Collections.frequency(server.paths, "/api/comment/evaluationGetComments"));

        server.reply("/api/comment/evaluationGetComments", comments(25, 21, 25));
        ((com.meltavex.mobile.android.view.ScrollOverListView) page.getListView()).loadMore(0);
        assertTrue(LoginTestServer.await(() -> shownComments(page) == 25));
        assertTrue(server.bodies.get("/api/comment/evaluationGetComments").contains("page=2"));
    }

    /** The evaluation answer with comments first..last of count. */
    private static String comments(int count, int first, int last) {
        StringBuilder list = new StringBuilder();
        for (int i = first; i <= last; i++) {
            list.append(i == first ? "" : ",").append("{\"id\":").append(i).append(",\"user_id\":8,"
                    + "\"user_name\":\"Bob\",\"content\":\"comment ").append(i).append("\",\"time\":1}");
        }
        return "{\"count\":" + count + ",\"comment_list\":[" + list + "]}";
    }

    private static int shownComments(EvaluationCommentFragment page) {
        android.widget.ListAdapter adapter = page.getListView().getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? -1 : adapter.getCount();
    }

    @Test
    public void aPlacesWebLinkToAnotherSiteOpensWithoutTheSession() throws Exception {
        // the place's info, its feeds and the nearby feeds come in one batch
        server = new LoginTestServer().signIn().reply("/api/batch/run", "[" + JSONObject.quote("{\"poi_name\":\"Park\","
                + "\"weblink_count\":1,\"weblink_title\":\"Park site\",\"weblink_url\":\"https://park.example/info\"}")
                + "," + JSONObject.quote("{\"count\":0}") + "," + JSONObject.quote("{\"count\":0}") + "]");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setTestLocation(new AMapLocation(39.9, 116.4));
        Variables.sessionId = "s-77";
        TerminalIAcitvity host = openCheckInFromTheWidget();
        // the place name under the check-in opens the place's page
        TextView poiName = host.findViewById(R.id.pic_poiname);
        ((Spanned) poiName.getText()).getSpans(0, poiName.length(), ClickableSpan.class)[0].onClick(poiName);
        assertTrue(LoginTestServer.await(() -> host.getTopFragment() instanceof PoiFragment));
        TextView link = host.getTopFragment().getView().findViewById(R.id.poi_webpage);
        assertTrue(LoginTestServer.await(() -> link.isShown() && "Park site".contentEquals(link.getText())));

        link.performClick();
        TerminalIAcitvity page = LoginTestServer.openStarted(TerminalIAcitvity.class);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals("https://park.example/info", Shadows.shadowOf(web).getLastLoadedUrl());

        // pulled down, the place now links a page of the site itself: that one gets the session
        server.reply("/api/batch/run", "[" + JSONObject.quote("{\"poi_name\":\"Park\",\"weblink_count\":1,"
                + "\"weblink_title\":\"Park page\",\"weblink_url\":\"https://m.social.example/place\"}")
                + "," + JSONObject.quote("{\"count\":0}") + "," + JSONObject.quote("{\"count\":0}") + "]");
        ((PoiFragment) host.getTopFragment()).onPullDownRefresh();
        assertTrue(LoginTestServer.await(() -> "Park page".contentEquals(link.getText())));
        link.performClick();
        page = LoginTestServer.openStarted(TerminalIAcitvity.class);
        web = find(page.getWindow().getDecorView(), WebView.class);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith("https://m.social.example/place?sid=s-77&"));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

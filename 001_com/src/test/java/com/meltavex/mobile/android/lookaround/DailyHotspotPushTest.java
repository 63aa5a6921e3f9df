package com.meltavex.mobile.android.lookaround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.utils.Variables;
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The daily hot-spot page, opened as its push opens it (the hot-spot broadcast with the first tab
 * to show): it lists the feeds the server answers for that tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyHotspotPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        Variables.user_id = 0;
        Field ready = DesktopActivityManager.class.getDeclaredField("desktopReady");
        ready.setAccessible(true);
        ready.setBoolean(DesktopActivityManager.getInstance(), false);
    }

    @Test
    public void pushOpensPageListingServerFeeds() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/photos/getHotSpotPhotoFeeds",
                "{\"count\":2,\"item_list\":[{\"id\":1,\"type\":2,\"time\":2000,\"str_time\":\"today\"},"
                        + "{\"id\":2,\"type\":2,\"time\":1000,\"str_time\":\"today\"}]}");
        // the desktop is up, as when the user is signed in
        Method ready = DesktopActivityManager.class.getDeclaredMethod("setDesktopReady");
        ready.setAccessible(true);
        ready.invoke(DesktopActivityManager.getInstance());
        Intent push = new Intent(HotSpotPushReceiver.ACTION_HOT_SPOT_PUSH);
        push.putExtra("fist_page_shown", 5);
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        DailyHotSpotActivity page = LoginTestServer.openStarted(DailyHotSpotActivity.class);
        assertNotNull(page);
        final ListView list = (ListView) page.findViewById(R.id.hot_spot_list_view);
        assertTrue(LoginTestServer.await(
                () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
    }

    @Test
    public void vendorNotificationOpensThePageOnItsTab() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/feed/getHotSpotFeeds",
                "{\"count\":1,\"item_list\":[{\"id\":1,\"type\":1,\"time\":2000,\"str_time\":\"today\",\"title\":\"By the sea\"}]}");
        Method ready = DesktopActivityManager.class.getDeclaredMethod("setDesktopReady");
        ready.setAccessible(true);
        ready.invoke(DesktopActivityManager.getInstance());
        // the phone's push service showed the daily hot-spot push (target 2: blogs); the user opens it
        Bundle extras = new Bundle();
        extras.putString("pushMsg", new JSONObject().put("msg",
                "<body><pushmsg type='64003'>[{\"target\":\"2\"}]</pushmsg></body>").toString());
        assertTrue(PushManager.deliverEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, extras));
        ShadowLooper.idleMainLooper();
        DailyHotSpotActivity page = LoginTestServer.openStarted(DailyHotSpotActivity.class);
        assertTrue(page.getTopFragment() instanceof DailyHotspotFragment);
        // the blog tab: its feeds are listed
        final ListView list = (ListView) page.findViewById(R.id.hot_spot_list_view);
        assertTrue(LoginTestServer.await(() -> blogRow(list) >= 0));
    }

    @Test
    public void blogHotSpotOpensTheBlog() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/feed/getHotSpotFeeds",
                "{\"count\":1,\"item_list\":[{\"id\":1,\"type\":1,\"time\":2000,\"str_time\":\"today\","
                        + "\"source_id\":77,\"source_owner_id\":9,\"source_owner_name\":\"Bo\",\"title\":\"By the sea\"}]}");
        // signed in: the rows open what they show
        Variables.user_id = 7;
        Method ready = DesktopActivityManager.class.getDeclaredMethod("setDesktopReady");
        ready.setAccessible(true);
        ready.invoke(DesktopActivityManager.getInstance());
        Intent push = new Intent(HotSpotPushReceiver.ACTION_HOT_SPOT_PUSH);
        push.putExtra("fist_page_shown", 1);
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        DailyHotSpotActivity page = LoginTestServer.openStarted(DailyHotSpotActivity.class);
        final ListView list = (ListView) page.findViewById(R.id.hot_spot_list_view);
        assertTrue(LoginTestServer.await(() -> blogRow(list) >= 0));
        list.getAdapter().getView(blogRow(list), null, list).findViewById(R.id.look_around_item_layout).performClick();
        ShadowLooper.idleMainLooper();
        // the blog opens on the hot-spot page's own host
        assertTrue(page.getTopFragment() instanceof BlogContentFragment);
        assertEquals(77L, page.getTopFragment().args.getLong("bid"));
        assertEquals(9L, page.getTopFragment().args.getLong("uid"));
    }

    @Test
    public void loadMoreListsTheOlderPostOfAPageThatOverlapsTheList() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/photos/getHotSpotPhotoFeeds",
                "{\"count\":4,\"item_list\":[{\"id\":1,\"type\":2,\"time\":1700000300000,\"str_time\":\"today\"},"
                        + "{\"id\":2,\"type\":2,\"time\":1700000200000,\"str_time\":\"today\"}]}");
        Method ready = DesktopActivityManager.class.getDeclaredMethod("setDesktopReady");
        ready.setAccessible(true);
        ready.invoke(DesktopActivityManager.getInstance());
        Intent push = new Intent(HotSpotPushReceiver.ACTION_HOT_SPOT_PUSH);
        push.putExtra("fist_page_shown", 5);
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        DailyHotSpotActivity page = LoginTestServer.openStarted(DailyHotSpotActivity.class);
        final ListView list = (ListView) page.findViewById(R.id.hot_spot_list_view);
        assertTrue(LoginTestServer.await(() -> row(list, 2) >= 0));

        // the next page starts between the two shown posts and ends with one older post
        server.reply("/api/photos/getHotSpotPhotoFeeds",
                "{\"count\":4,\"item_list\":[{\"id\":3,\"type\":2,\"time\":1700000250000,\"str_time\":\"today\"},"
                        + "{\"id\":4,\"type\":2,\"time\":1700000100000,\"str_time\":\"today\"}]}");
        ((DailyHotspotFragment) page.getTopFragment()).onMore();
        assertTrue(LoginTestServer.await(() -> row(list, 4) >= 0));
    }

    private static int row(ListView list, long id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof LookAroundFeedItem && ((LookAroundFeedItem) item).sourceId == id) {
                return i;
            }
        }
        return -1;
    }

    private static int blogRow(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof LookAroundFeedItem && ((LookAroundFeedItem) item).type == LookAroundFeedItemType.TYPE_BLOG) {
                return i;
            }
        }
        return -1;
    }
}

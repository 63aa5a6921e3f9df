package com.meltavex.mobile.android.profile.oct;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.news.CommonNewsPushReceiver;
import com.meltavex.mobile.android.profile.ProfileLiveFragment;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.zip.GZIPOutputStream;

/**
 * Another user's profile, opened as the lists open it (UserFragment2.openProfile with a uid): a
 * user's uid opens the 2016 profile page, which shows the profile the server answers for it; a
 * public page's uid opens the page profile. The friend push opens the same page, whose living cell
 * lists the user's live replays.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherUserProfileTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        Variables.user_id = 0L;
        ServiceProvider.sessionKey = null;
        Field ready = DesktopActivityManager.class.getDeclaredField("desktopReady");
        ready.setAccessible(true);
        ready.setBoolean(DesktopActivityManager.getInstance(), false);
    }

    @Test
    public void userUidOpensProfilePageShowingServerProfile() throws Exception {
        // batch.run answers with one JSON string per request: right, blacklist check, profile
        server = new LoginTestServer().signIn().reply("/api/batch/run", "["
                + JSONObject.quote("{\"has_right\":99,\"user_id\":7}") + ","
                + JSONObject.quote("{\"result\":0}") + ","
                + JSONObject.quote("{\"user_id\":7,\"user_name\":\"Ann Lee\",\"head_url\":\"http://img.test/a.jpg\"}") + "]");
        UserFragment2.openProfile(app, 7L, "Ann");
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(host.getTopFragment() instanceof ProfileFragment2016);
        final TextView name = (TextView) host.findViewById(R.id.header_name);
        assertTrue(LoginTestServer.await(() -> "Ann Lee".contentEquals(name.getText())));
    }

    @Test
    public void pageUidOpensPageProfile() throws Exception {
        // batch.run for a page: page info, cover, the page's group chats
        server = new LoginTestServer().signIn().reply("/api/batch/run", "["
                + JSONObject.quote("{\"id\":600000001,\"page_name\":\"Sea Club\",\"fans_count\":3}") + ","
                + JSONObject.quote("{}") + "," + JSONObject.quote("{}") + "]");
        UserFragment2.openProfile(app, 600000001L, "Page");
        final TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(host.getTopFragment() instanceof UserFragment2);
        // the page's name, as the server answers it, is the title
        assertTrue(LoginTestServer.await(() -> shows(host.getWindow().getDecorView(), "Sea Club")));
    }

    @Test
    public void friendPushOpensProfileWhoseLivingCellListsReplays() throws Exception {
        final String profile = "[" + JSONObject.quote("{\"has_right\":99,\"user_id\":7}") + ","
                + JSONObject.quote("{\"result\":0}") + ","
                + JSONObject.quote("{\"user_id\":7,\"user_name\":\"Ann Lee\"}") + "]";
        // the profile's cells ask in one batch: live preview, cars, live records (2), titles, guards, knights
        final String cells = "[" + JSONObject.quote("{}") + "," + JSONObject.quote("{}") + ","
                + JSONObject.quote("{\"total_count\":2}") + "," + JSONObject.quote("{}") + ","
                + JSONObject.quote("{}") + "," + JSONObject.quote("{}") + "]";
        server = new LoginTestServer().signIn().reply("/api/livevideo/getProfileLiveList",
                "{\"live_room_info_list\":[{\"live_room_id\":90,\"player_id\":7,\"live_state\":1,"
                        + "\"tagName\":\"Night talk\",\"live_city\":\"Harbin\"}]}");
        server.handle("/api/batch/run", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write((body.contains("getLiveRecordList") ? cells : profile).getBytes("UTF-8"));
            }
            byte[] reply = zipped.toByteArray();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        Variables.user_id = 42L;
        ServiceProvider.sessionKey = "session";
        Method ready = DesktopActivityManager.class.getDeclaredMethod("setDesktopReady");
        ready.setAccessible(true);
        ready.invoke(DesktopActivityManager.getInstance());
        new CommonNewsPushReceiver().onReceive(app, new Intent().putExtra("model_type", 20000)
                .putExtra("friendname", "Ann").putExtra("friendID", "7"));
        final TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(host.getTopFragment() instanceof ProfileFragment2016);
        // the user has live records: the living cell shows
        assertTrue(LoginTestServer.await(() -> host.findViewById(R.id.live_playback_data_layout) != null
                && host.findViewById(R.id.live_playback_data_layout).getVisibility() == View.VISIBLE));
        host.findViewById(R.id.live_playback_data_layout).performClick();
        ShadowLooper.idleMainLooper();
        final TerminalIAcitvity replays = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(replays.getTopFragment() instanceof ProfileLiveFragment);
        final View decor = replays.getWindow().getDecorView();
        assertTrue(LoginTestServer.await(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            return shows(decor, "Night talk") && shows(decor, "Harbin");
        }));
    }

    @Test
    public void replaysPageSettlesWhenTheListFails() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/livevideo/getProfileLiveList",
                "{\"error_code\":10001,\"error_msg\":\"busy\"}");
        ProfileLiveFragment.show(app, 7L, new ProfileModel());
        final TerminalIAcitvity replays = LoginTestServer.openStarted(TerminalIAcitvity.class);
        // the failed answer ends the loading: the empty view shows
        assertTrue(LoginTestServer.await(() -> shows(replays.getWindow().getDecorView(),
                app.getString(R.string.no_content))));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

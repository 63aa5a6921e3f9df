package com.meltavex.mobile.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.news.CommonNewsPushReceiver;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The live list as its push (20004) opens it: the hot rooms the server sends are its rows, and a
 * row's cover opens that room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAggregatePageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoginTestServer().signIn();
        Variables.user_id = 42L;
        ServiceProvider.sessionKey = "session";
        SettingManager.getInstance().setLoggedIn(true);
        Method ready = DesktopActivityManager.class.getDeclaredMethod("setDesktopReady");
        ready.setAccessible(true);
        ready.invoke(DesktopActivityManager.getInstance());
        // Methods' fast-click guard keeps the last click across test classes, while each test's clock starts anew
        Field lastClick = Methods.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        SettingManager.getInstance().setLoggedIn(false);
        Variables.user_id = 0L;
        ServiceProvider.sessionKey = null;
        Field ready = DesktopActivityManager.class.getDeclaredField("desktopReady");
        ready.setAccessible(true);
        ready.setBoolean(DesktopActivityManager.getInstance(), false);
    }

    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void thePushOpensTheListWhoseHotRoomOpens() throws Exception {
        // the first load is one batch: banners, new players, trailers, the quiz room, the hot
        // rooms, the followed rooms and the doll game's entrance image, switch (off) and link
        server.reply("/api/batch/run", "[" + JSONObject.quote("{}") + "," + JSONObject.quote("{}") + ","
                + JSONObject.quote("{}") + "," + JSONObject.quote("{}") + ","
                + JSONObject.quote("{\"total_count\":1,\"live_room_info_list\":[{\"live_room_id\":90,\"player_id\":7,"
                        + "\"name\":\"Ann\",\"title\":\"Night talk\",\"viewer_total_count\":12}]}") + ","
                + JSONObject.quote("{}") + "," + JSONObject.quote("{\"content\":\"http://img.example/doll.png\"}") + ","
                + JSONObject.quote("{\"content\":\"0\"}") + "," + JSONObject.quote("{\"content\":\"\"}") + "]");
        new CommonNewsPushReceiver().onReceive(app, new Intent().putExtra("model_type", 20004));
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(host.getTopFragment() instanceof LiveAggregatePageFragment);
        View decor = host.getWindow().getDecorView();
        assertTrue(LoginTestServer.await(() -> shown(decor, "Night talk") != null));
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        ShadowLooper.idleMainLooper();
        View row = shown(decor, "Night talk");
        while (row.findViewById(R.id.coverImage) == null) {
            row = (View) row.getParent();
        }
        assertTrue(row.findViewById(R.id.coverImage).getWidth() > 0);
        assertTrue(shown(row, "Ann") != null);

        row.findViewById(R.id.coverImage).performClick();
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveVideoActivity.class.getName(), room.getComponent().getClassName());
        LiveDataItem opened = (LiveDataItem) room.getExtras().getParcelableArrayList("lists")
                .get(room.getExtras().getInt("position"));
        assertEquals(90L, opened.liveRoomId);
    }
}

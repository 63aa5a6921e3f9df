package com.meltavex.mobile.android.discover;

import static org.junit.Assert.assertEquals;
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
import com.meltavex.mobile.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The stamp page's 查看更多, on the page a stamp push (1091, jump 2) opens: the more page lists the
 * server's stamp groups, each a row of stamp tiles, the last tile showing the group's photo count.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTagHotGatherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoginTestServer().signIn();
        Variables.user_id = 42L;
        ServiceProvider.sessionKey = "session";
        Method ready = DesktopActivityManager.class.getDeclaredMethod("setDesktopReady");
        ready.setAccessible(true);
        ready.invoke(DesktopActivityManager.getInstance());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Variables.user_id = 0L;
        ServiceProvider.sessionKey = null;
        Field ready = DesktopActivityManager.class.getDeclaredField("desktopReady");
        ready.setAccessible(true);
        ready.setBoolean(DesktopActivityManager.getInstance(), false);
    }

    @Test
    public void theStampPagesMoreListsTheStampGroupsWithTheirTiles() throws Exception {
        String tile = "{\"normal_id\":5,\"type\":2,\"name\":\"Cats\",\"photo_owner_id\":7,\"img_large\":\"http://img.example/a/%d.jpg\","
                + "\"img_large_width\":100,\"img_large_height\":100,\"photo_id\":%d}";
        String groups = "{\"photo_chartextinfo_list\":[{\"photo_chart_detail_info\":{\"normal_id\":5,\"type\":2,\"name\":\"Cats\","
                + "\"photo_count\":12,\"show_desc\":\"cats at home\"},\"photo_chartinfo_list\":["
                + String.format(tile, 1, 1) + "," + String.format(tile, 2, 2) + "]}]}";
        // batch.run answers the more page's first load: stamp groups, hot topics
        server.reply("/api/batch/run", "[" + JSONObject.quote(groups) + "," + JSONObject.quote("{\"topic_list\":[]}") + "]");
        new CommonNewsPushReceiver().onReceive(app, new Intent().putExtra("model_type", 1091).putExtra("jump", "2")
                .putExtra("pasterId", "5").putExtra("pasterType", "2").putExtra("pasterName", "Cats"));
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(host.getTopFragment() instanceof PhotoStampOrTagGatherFragment);
        ArrayList<View> more = new ArrayList<View>();
        host.getWindow().getDecorView().findViewsWithText(more, "查看更多", View.FIND_VIEWS_WITH_TEXT);
        more.get(0).performClick();

        // the more page's host opens its page in the page host
        assertTrue(LoginTestServer.openStarted(DiscoverTagHotGatherActivity.class) != null);
        TerminalIAcitvity page = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(page.getTopFragment() instanceof DiscoverTagHotGatherFragment);
        // the page loads once the host's enter animation ends (Robolectric draws no frames)
        page.getTopFragment().onEnterAnimationEnd(null);
        assertTrue(server.paths.toString(), LoginTestServer.await(() -> page.findViewById(R.id.stamp_name) != null));
        View decor = page.getWindow().getDecorView();
        // the first measure and layout place the group's tiles
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        assertEquals("Cats", ((TextView) page.findViewById(R.id.stamp_name)).getText().toString());
        ViewGroup tiles = (ViewGroup) page.findViewById(R.id.stamp_horizontal_list);
        assertEquals(2, tiles.getChildCount());
        // the last tile shows the group's photo count over its picture
        TextView count = (TextView) tiles.getChildAt(1).findViewById(R.id.stamp_count);
        assertEquals("12", count.getText().toString());
        assertTrue(count.isShown());
    }
}

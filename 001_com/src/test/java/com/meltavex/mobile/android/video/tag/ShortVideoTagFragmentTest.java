package com.meltavex.mobile.android.video.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.news.CommonNewsPushReceiver;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A short-video tag's page, opened as the tag push (72002) opens it: the tag's videos from the
 * server show as cards, each cover sized to the video's shape.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTagFragmentTest {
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
    public void theTagPushShowsTheTagsVideosAsCards() throws Exception {
        server.reply("/api/shortvideo/getShortVideoTagList", "{\"total_count\":1,\"new_short_video_list\":[{\"contentType\":1,"
                + "\"user_id\":7,\"user_name\":\"Ann\",\"title\":\"Sunset walk\",\"width\":720,\"height\":1280,"
                + "\"coverUrl\":\"http://img.example/c.jpg\",\"isDynamic\":0}]}");
        new CommonNewsPushReceiver().onReceive(app, new Intent().putExtra("model_type", 72002)
                .putExtra("tagId", "12").putExtra("tagName", "sunsets"));
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(host.getTopFragment() instanceof ShortVideoTagFragment);
        // the card comes in the list's first measure and layout once the server's page is in
        assertTrue(server.paths.toString(), LoginTestServer.await(() -> host.findViewById(R.id.video_cover_container) != null));
        View decor = host.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        ShadowLooper.idleMainLooper();
        TextView title = (TextView) host.findViewById(R.id.title_tv);
        assertEquals("Sunset walk", title.getText().toString());
        assertTrue(title.isShown());
        // a portrait video's cover is 3:4 (its column's width)
        View cover = host.findViewById(R.id.video_cover_container);
        assertTrue(cover.isShown());
        assertEquals(cover.getWidth() / 3 * 4, cover.getHeight());
    }

    @Test
    public void aTagOpenedWithoutItsNameShowsTheTagsVideos() throws Exception {
        server.reply("/api/shortvideo/getShortVideoTagList", "{\"total_count\":1,\"new_short_video_list\":[{\"contentType\":1,"
                + "\"user_id\":7,\"user_name\":\"Ann\",\"title\":\"Sunset walk\",\"width\":720,\"height\":1280,"
                + "\"coverUrl\":\"http://img.example/c.jpg\",\"isDynamic\":0}]}");
        // an aggregate card whose title is missing opens its tag with no name
        ShortVideoTagFragment.openTag(app, 12, null);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(host.getTopFragment() instanceof ShortVideoTagFragment);
        assertTrue(server.paths.toString(), LoginTestServer.await(() -> host.findViewById(R.id.video_cover_container) != null));
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        String list = "/api/shortvideo/getShortVideoTagList";
        server.reply(list, "{\"total_count\":25,\"new_short_video_list\":[{\"contentType\":1,"
                + "\"user_id\":7,\"user_name\":\"Ann\",\"title\":\"Sunset walk\",\"width\":720,\"height\":1280,"
                + "\"coverUrl\":\"http://img.example/c.jpg\",\"isDynamic\":0}]}");
        ShortVideoTagFragment.openTag(app, 12, "sunsets");
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        ShortVideoTagFragment page = (ShortVideoTagFragment) host.getTopFragment();
        assertTrue(server.paths.toString(), LoginTestServer.await(() -> host.findViewById(R.id.video_cover_container) != null));
        // the second page (offset 10) fails, then the next load-more asks for it again
        server.reply(list, "{\"error_code\":1,\"error_msg\":\"busy\"}");
        page.onMore();
        assertTrue(LoginTestServer.await(() -> asked(list) == 2 && !page.loadingMore));
        assertTrue(server.bodies.get(list), server.bodies.get(list).contains("arg3=10"));
        page.onMore();
        assertTrue(LoginTestServer.await(() -> asked(list) == 3 && !page.loadingMore));
        assertTrue(server.bodies.get(list), server.bodies.get(list).contains("arg3=10"));
    }

    private long asked(String path) {
        synchronized (server.sent) {
            return server.sent.stream().filter(s -> s.startsWith(path + "?")).count();
        }
    }
}

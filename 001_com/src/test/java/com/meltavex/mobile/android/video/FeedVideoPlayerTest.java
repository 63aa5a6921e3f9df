package com.meltavex.mobile.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.video.VideoActivity;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed's shared video, opened as the feed item's click opens it (VideoWebViewActivity with the
 * video's page address): the server answers an mp4 address, the page hands it to the player, and
 * the player loads that address once its surface is ready. The desktop widget's feed opens the
 * older player the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedVideoPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;
    private final List<String> loaded = new ArrayList<String>();

    @Before
    public void setUp() {
        // a negative preparation delay keeps the player preparing (the fake player has no video size)
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            loaded.add(source.toString());
            return new ShadowMediaPlayer.MediaInfo(60000, -1);
        });
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void feedVideoAddressPlaysInPlayer() throws Exception {
        final String mp4 = "http://video.test/feed/1.mp4";
        server = new LoginTestServer().signIn().reply("/api/video/getVideoUrl",
                "{\"mp4_url\":\"" + mp4 + "\",\"html5_url\":\"\"}");
        VideoWebViewActivity.show(app, "返回", "A video", "http://video.test/page/1", "http://img.test/1.jpg", "", false);
        assertNotNull(LoginTestServer.openStarted(VideoWebViewActivity.class));
        final Intent[] started = new Intent[1];
        assertTrue(LoginTestServer.await(() -> (started[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(RMediaPlayer.class.getName(), started[0].getComponent().getClassName());
        assertEquals(mp4, started[0].getStringExtra("uri"));

        Activity player = Robolectric.buildActivity(RMediaPlayer.class, started[0]).setup().get();
        assertPlayerLoads(player, mp4);
    }

    /** The video lookup answers no video object (an empty list): the page closes instead of waiting on its spinner. */
    @Test
    public void videoLookupWithoutAVideoClosesThePage() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/video/getVideoUrl", "[]");
        VideoWebViewActivity.show(app, "返回", "A video", "http://video.test/page/1", "http://img.test/1.jpg", "", false);
        VideoWebViewActivity page = LoginTestServer.openStarted(VideoWebViewActivity.class);
        assertNotNull(page);
        assertTrue(LoginTestServer.await(() -> server.paths.contains("/api/video/getVideoUrl")));
        assertTrue(LoginTestServer.await(page::isFinishing));
    }

    /** The desktop widget's feed opens a shared video's own address from its intro tab's play button. */
    @Test
    public void widgetFeedVideoPlaysInOlderPlayer() throws Exception {
        final String mp4 = "http://video.test/feed/2.mp4";
        Intent news = new Intent(app, VideoActivity.class);
        news.putExtra("share_url", "http://share.test/2");
        news.putExtra("source_id", 2L);
        news.putExtra("owner_id", 5L);
        news.putExtra("video_support", 0);
        news.putExtra("title", "A video");
        news.putExtra("video_url", mp4);
        news.putExtra("user_name", "Ann");
        VideoActivity page = Robolectric.buildActivity(VideoActivity.class, news).setup().get();
        page.showTab(1);
        ViewGroup intro = (ViewGroup) page.getTab(1).getView();
        ((Button) intro.getChildAt(2)).performClick();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(com.meltavex.mobile.android.ui.video.RMediaPlayer.class.getName(),
                started.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(com.meltavex.mobile.android.ui.video.RMediaPlayer.class,
                started).setup().get();
        assertPlayerLoads(player, mp4);
    }

    /** Gives the player its surface; it then loads the address and waits for it, showing its spinner. */
    private void assertPlayerLoads(Activity player, String address) {
        SurfaceView surface = (SurfaceView) player.findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        assertEquals(1, loaded.size());
        assertEquals(DataSource.toDataSource(address).toString(), loaded.get(0));
        assertFalse(player.isFinishing());
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_player_waitting).getVisibility());
    }
}

package com.meltavex.mobile.android.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatSessionContentFragment;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.news.NewsFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The old desktop, as sign-up's last page opens it: the feed page fills its content, and the side
 * list's rows open the sessions list in its place and the news centre as a screen of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
        Variables.user_id = 0;
    }

    /** Taps a row of the side list's first group; the content slides open (a frame's scroll step) */
    private static void tapRow(DesktopActivity desktop, int row) {
        desktop.desktopList.adapter.getChildView(0, row, false, null, desktop.desktopList.getListViewGroup()).performClick();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        desktop.flipperLayout.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void feedOpensAndRowsOpenSessionsAndNews() throws Exception {
        server = new LoginTestServer().signIn();
        Variables.user_id = 7;
        Intent intent = new Intent(app, DesktopActivity.class);
        intent.putExtra("autoLogin", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DesktopActivity desktop = Robolectric.buildActivity(DesktopActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(desktop.getTopFragment() instanceof NewsfeedContentFragment);
        View content = desktop.findViewById(R.id.content_holder);
        assertSame(content, desktop.getTopFragment().view.getParent());

        tapRow(desktop, 2);
        assertTrue(LoginTestServer.await(() -> desktop.getTopFragment() instanceof ChatSessionContentFragment));
        assertSame(content, desktop.getTopFragment().view.getParent());
        assertEquals(1, desktop.getContentStack().getSize());

        tapRow(desktop, 1);
        Intent news = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(NewsFragment.class.getName(), news.getComponent().getClassName());
    }
}

package com.meltavex.mobile.android.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The visitors' feed in its host: the server's feed list becomes rows (an unknown type is
 * skipped), each row binds its own template, and tapping a row opens the page of its type.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsfeedWithoutLoginTest {
    private LoginTestServer server;

    /** The live row's entry passes Methods' fast-click guard, which keeps the last click across test classes while each test's clock starts anew. */
    @Before
    public void resetClickGuard() throws Exception {
        Field lastClick = Methods.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static Intent tapRow(NewsfeedContentWithoutLoginFragment page, int position) {
        page.adapter.getView(position, null, page.mListView).performClick();
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void feedListBecomesRowsThatOpenTheirPages() throws Exception {
        server = new LoginTestServer().reply("/api/feed/getFeedListForWithoutLogin", "{\"feed_list\": ["
                + "{\"id\": 1, \"type\": 502, \"source_id\": 11, \"user_id\": 7, \"user_name\": \"ann\", \"title\": \"hi\"},"
                + "{\"id\": 2, \"type\": 701, \"source_id\": 12, \"user_id\": 7, \"user_name\": \"ann\","
                + " \"attachement_list\": [{\"type\": \"photo\", \"url\": \"u1\", \"large_url\": \"l1\", \"media_id\": 5}]},"
                + "{\"id\": 3, \"type\": 123456, \"user_id\": 7},"
                + "{\"id\": 4, \"type\": 1113, \"source_id\": 300, \"user_id\": 8, \"user_name\": \"bo\", \"title\": \"live\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        TerminalIAcitvity.show(app, NewsfeedContentWithoutLoginFragment.class, null);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final NewsfeedContentWithoutLoginFragment page = (NewsfeedContentWithoutLoginFragment) host.getTopFragment();
        assertTrue(LoginTestServer.await(() -> page.adapter.getCount() == 3));

        Intent status = tapRow(page, 0);
        assertEquals(StatusCommentFragment.class.getName(), status.getStringExtra("the_show_fragment"));
        Bundle args = status.getBundleExtra("the_fragment_args");
        assertEquals(11, args.getLong("source_id"));
        assertEquals("hi", args.getString("title"));

        Intent photo = tapRow(page, 1);
        assertEquals(PhotoCommentFragment.class.getName(), photo.getStringExtra("the_show_fragment"));
        assertEquals(5, photo.getBundleExtra("the_fragment_args").getLong("source_id"));

        Intent live = tapRow(page, 2);
        assertEquals(LiveVideoActivity.class.getName(), live.getComponent().getClassName());
    }
}

package com.meltavex.mobile.android.video.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The short-video player as a profile's video list opens it (a user's videos): the batch answer
 * gives the opened video's info and the user's list; the pager holds the opened video first, the
 * list's copy of it left out, and the first page shows the opened video's author and title.
 * Paging on counts each video watched today, and the fifth one tells the daily task.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPlayTerminalFragmentTest {
    private static final String SEA = "{\"playUrl\":\"http://v.example/11.mp4\",\"playUrlLow\":\"http://v.example/11l.mp4\","
            + "\"id\":11,\"createTime\":1,\"title\":\"Sea walk\",\"coverUrl\":\"\",\"viewerCount\":5,\"name\":\"Ann\","
            + "\"userId\":7,\"headUrl\":\"\",\"type\":0,\"totalTime\":125000,\"city\":\"Oslo\",\"height\":640,\"width\":360}";
    private static final String INFO = "{\"commentCount\":3,\"giftCount\":0,\"playShortVideoInfo\":" + SEA
            + ",\"feedLikeResponse\":{\"host_like_type\":0,\"like_count\":4,\"is_like\":0,\"gid\":\"311\","
            + "\"host_like_count\":4,\"total_count\":4,\"like_extra\":\"\"}}";
    private final String secretKey = ServiceProvider.secretKey;
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
        ServiceProvider.secretKey = secretKey;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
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

    /** Opens the player on video 11 of user 7's videos, the list answering with the given videos. */
    private TerminalIAcitvity open(String... videos) throws Exception {
        server = new LoginTestServer()
                .reply("/api/batch/run", "[" + INFO + ",{\"total_count\":" + videos.length
                        + ",\"play_short_video_list\":[" + String.join(",", videos) + "]}]")
                .reply("/api/shortvideo/getShortVideoInfo", INFO);
        ServiceProvider.secretKey = "test-secret";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShortVideoPlayTerminalFragment.show(caller, 11L, 7L, ShortVideoPlayTerminalFragment.USED_FOR_USER_VIDEOS);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(TerminalIAcitvity.class.getName(), intent.getComponent().getClassName());
        final TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class, intent).setup().get();
        assertTrue(LoginTestServer.await(() -> shows(host.getWindow().getDecorView(), "Sea walk")));
        return host;
    }

    private static String video(long id) {
        return SEA.replace("\"id\":11", "\"id\":" + id).replace("Sea walk", "Walk " + id);
    }

    @Test
    public void opensTheVideoFirstAndShowsItsAuthorAndTitle() throws Exception {
        TerminalIAcitvity host = open(SEA, video(12));
        ViewPager pager = (ViewPager) host.findViewById(R.id.short_video_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shows(host.getWindow().getDecorView(), "@Ann"));
        assertTrue(shows(host.getWindow().getDecorView(), "3"));
    }

    @Test
    public void theFifthVideoWatchedInADayCountsForTheDailyTask() throws Exception {
        TerminalIAcitvity host = open(video(12), video(13), video(14), video(15), video(16));
        ViewPager pager = (ViewPager) host.findViewById(R.id.short_video_view_pager);
        String task = "com.meltavex.mobile.android.action_task_entrance_add_count";
        for (int page = 1; page <= 5; page++) {
            pager.setCurrentItem(page);
            ShadowLooper.idleMainLooper();
            int sent = 0;
            for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                sent += task.equals(broadcast.getAction()) ? 1 : 0;
            }
            // the opened video and pages 1-3 are four; page 4 is the fifth, and no more count
            assertEquals("after page " + page, page < 4 ? 0 : 1, sent);
        }
        assertEquals(6, pager.getAdapter().getCount());
    }

    @Test
    public void aGoneVideoOfAUserWithNoVideosOpensAnEmptyPlayer() throws Exception {
        // the opened video's info fails (it was deleted), and its author's list is empty
        String gone = "{\"error_code\":1,\"error_msg\":\"gone\"}";
        server = new LoginTestServer()
                .reply("/api/batch/run", "[" + gone + ",{\"total_count\":0,\"play_short_video_list\":[]}]")
                .reply("/api/shortvideo/getShortVideoInfo", gone);
        ServiceProvider.secretKey = "test-secret";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShortVideoPlayTerminalFragment.show(caller, 11L, 7L, ShortVideoPlayTerminalFragment.USED_FOR_USER_VIDEOS);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) host.findViewById(R.id.short_video_view_pager);
        assertTrue(LoginTestServer.await(() -> pager.getAdapter() != null));
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getAdapter().getCount());
    }
}

package com.meltavex.mobile.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A profile's short-video list, opened with the arguments the profile's type menu hands it: the
 * server's videos fill the list, and "more" stays offered while the server counts more videos
 * than the pages loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoFragmentTest {
    private final String secretKey = ServiceProvider.secretKey;
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
        ServiceProvider.secretKey = secretKey;
    }

    /** The list of a page of videos, the server counting count videos in all. */
    private ListView open(int count, int onPage) throws Exception {
        StringBuilder videos = new StringBuilder();
        for (int i = 1; i <= onPage; i++) {
            videos.append(i == 1 ? "" : ",").append("{\"id\":").append(900 + i).append(",\"type\":1411,\"user_id\":7,")
                    .append("\"user_name\":\"Ann\",\"title\":\"Walk ").append(i).append("\",\"source_id\":").append(i)
                    .append(",\"main_url\":\"\",\"url\":\"http://v.example/").append(i).append(".mp4\",\"time\":1000}");
        }
        server = new LoginTestServer().reply("/api/shortvideo/getShortVideoList",
                "{\"count\":" + count + ",\"shortvideo_list\":[" + videos + "]}");
        ServiceProvider.secretKey = "test-secret";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putLong("uid", 7L);
        args.putString("type", "profile_shortvideo");
        TerminalIAcitvity.show(caller, ShortVideoFragment.class, args);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class, intent).setup().get();
        final ListView list = (ListView) host.findViewById(R.id.pullDownListView);
        assertTrue(LoginTestServer.await(() -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == onPage));
        return list;
    }

    private static boolean offersMore(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        if (adapter.getFootersCount() == 0) {
            return false;
        }
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        return footer.getVisibility() == View.VISIBLE;
    }

    @Test
    public void offersMoreWhileTheServerCountsMore() throws Exception {
        assertTrue(offersMore(open(25, 20)));
    }

    @Test
    public void offersNoMoreOnceAllAreLoaded() throws Exception {
        assertEquals(false, offersMore(open(20, 20)));
    }

    /** A server's refusal (not a network failure) still ends the page's loading spinner. */
    @Test
    public void aServerRefusalEndsTheSpinner() throws Exception {
        server = new LoginTestServer().reply("/api/shortvideo/getShortVideoList",
                "{\"error_code\":200,\"error_msg\":\"busy\"}");
        ServiceProvider.secretKey = "test-secret";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putLong("uid", 7L);
        TerminalIAcitvity.show(caller, ShortVideoFragment.class, args);
        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(LoginTestServer.await(() -> server.paths.contains("/api/shortvideo/getShortVideoList")));
        View spinner = (View) findProgressBar(host.getWindow().getDecorView()).getParent();
        assertTrue(LoginTestServer.await(() -> spinner.getVisibility() == View.GONE));
    }

    /** The page's own spinner: a progress circle alone on a layer over the page. */
    private static ProgressBar findProgressBar(View view) {
        if (view instanceof ProgressBar && view.getParent() instanceof FrameLayout) {
            return (ProgressBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ProgressBar found = findProgressBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The signed-in user's own list drops a video that another screen announces as deleted. */
    @Test
    public void aDeletedVideoLeavesTheOwnList() throws Exception {
        Variables.user_id = 7;
        try {
            ListView list = open(3, 3);
            Intent deleted = new Intent("com.meltavex.mobile.android.DELETE_SHORT_VIDEO");
            deleted.putExtra("DELETE_FEED_ID", 902L);
            RuntimeEnvironment.getApplication().sendBroadcast(deleted);
            ShadowLooper.idleMainLooper();
            assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        } finally {
            Variables.user_id = 0;
        }
    }
}

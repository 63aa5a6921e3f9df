package com.meltavex.mobile.android.profile.shortVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The own short-video page's like tab: the server's pages of liked videos fill its list.
 */
@RunWith(RobolectricTestRunner.class)
public class LikedShortVideoPagesTest {
    private static final String LIST = "/api/shortvideo/getUserLikeShortVideoList";
    private final String secretKey = ServiceProvider.secretKey;
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
        ServiceProvider.secretKey = secretKey;
    }

    /** A page of liked videos without covers, the server counting count in all. */
    private static String page(int count, int from, int onPage) {
        StringBuilder videos = new StringBuilder();
        for (int i = from; i < from + onPage; i++) {
            videos.append(i == from ? "" : ",").append("{\"id\":").append(900 + i)
                    .append(",\"title\":\"Walk ").append(i).append("\",\"width\":720,\"height\":1280,")
                    .append("\"coverUrl\":\"\",\"userId\":7,\"status\":0}");
        }
        return "{\"count\":" + count + ",\"playShortVideoInfoList\":[" + videos + "]}";
    }

    /** Opens the page, taps its like tab and waits for the first page of onPage videos. */
    private ProfileShortVideoLikeFragment openLikes(String firstPage, int onPage) throws Exception {
        server = new LoginTestServer().reply(LIST, firstPage);
        ServiceProvider.secretKey = "test-secret";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TerminalIAcitvity.show(caller, ProfileShortVideoContainFragment.class, null);
        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ProfileShortVideoContainFragment contain = (ProfileShortVideoContainFragment) host.getTopFragment();
        host.findViewById(R.id.like_tab).performClick();
        ProfileShortVideoLikeFragment likes = (ProfileShortVideoLikeFragment) contain.mFragmentList.get(1);
        final ListView list = likes.listView;
        assertTrue(server.paths.toString(), LoginTestServer.await(() -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == onPage));
        return likes;
    }

    private long asked() {
        synchronized (server.sent) {
            return server.sent.stream().filter(s -> s.startsWith(LIST + "?")).count();
        }
    }

    /** A load-more that failed leaves its page to be asked for again, not skipped. */
    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        ProfileShortVideoLikeFragment likes = openLikes(page(25, 0, 20), 20);
        final MultiColumnListView list = likes.listView;
        // the second page (offset 20) fails; the list takes the next load-more once the answer is in
        server.reply(LIST, "{\"error_code\":1,\"error_msg\":\"busy\"}");
        assertTrue(list.triggerLoadMore());
        assertTrue(LoginTestServer.await(() -> asked() == 2));
        assertTrue(server.bodies.get(LIST), server.bodies.get(LIST).contains("pageSize=20"));
        server.reply(LIST, page(25, 20, 5));
        assertTrue(LoginTestServer.await(() -> list.triggerLoadMore()));
        assertTrue(LoginTestServer.await(() -> asked() == 3));
        assertTrue(server.bodies.get(LIST), server.bodies.get(LIST).contains("pageSize=20"));
        assertTrue(LoginTestServer.await(() ->
                ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 25));
    }

    /** A liked video with a cover gets a row whose picture takes the video's shape. */
    @Test
    public void aLikedVideoWithACoverIsShownInItsRow() throws Exception {
        ProfileShortVideoLikeFragment likes = openLikes(page(1, 0, 1)
                .replace("\"coverUrl\":\"\"", "\"coverUrl\":\"http://localhost/cover.jpg\""), 1);
        ListView list = likes.listView;
        android.view.View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals(likes.itemHeight, row.findViewById(R.id.profile_viewed_video_item_pic).getLayoutParams().height);
    }
}

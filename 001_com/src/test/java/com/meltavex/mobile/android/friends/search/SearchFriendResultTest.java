package com.meltavex.mobile.android.friends.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * "More people" from a search (SearchFriendResultFragment.start, mode 2): the server's people
 * matching the key fill the list; a server error shows its message instead.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendResultTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private SearchFriendResultFragment open() {
        SearchFriendResultFragment.start(app, "ann", 2);
        return (SearchFriendResultFragment) LoginTestServer.openStarted(TerminalIAcitvity.class).getTopFragment();
    }

    @Test
    public void serverPeopleFillTheList() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/friends/searchFriends", "{\"total\":1,\"friends\":"
                + "[{\"user_id\":11,\"user_name\":\"Ann Lee\",\"head_url\":\"http://img.test/a.jpg\",\"is_friend\":1}]}");
        final SearchFriendResultFragment page = open();
        assertTrue(LoginTestServer.await(() -> page.adapter.getCount() > 0));
        FriendItem item = (FriendItem) page.adapter.getItem(0);
        assertEquals(11L, item.userId);
        assertEquals("Ann Lee", item.name);
        assertTrue(item.isFriend);
        // total 1: nothing more to page
        assertTrue(LoginTestServer.await(() -> !page.hasMore));
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/friends/searchFriends",
                "{\"error_code\":10001,\"error_msg\":\"Search is busy\"}");
        final SearchFriendResultFragment page = open();
        assertTrue(LoginTestServer.await(() -> ShadowToast.showedToast("Search is busy")));
        assertEquals(0, page.adapter.getCount());
    }
}

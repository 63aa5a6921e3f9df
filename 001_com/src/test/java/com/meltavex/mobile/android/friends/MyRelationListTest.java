package com.meltavex.mobile.android.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My friends list, opened from my page as the app opens it (uid and "myself"): pulling it down
 * loads the friends the server answers into the list, grouped by initial.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRelationListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        Variables.user_id = 0L;
        server.stop();
    }

    @Test
    public void pullingDownListsServerFriendsByInitial() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/friends/getFriendList", "{\"friend_list\":["
                + "{\"user_id\":11,\"user_name\":\"Ann Lee\",\"head_url\":\"http://img.test/a.jpg\"},"
                + "{\"user_id\":12,\"user_name\":\"Bo Wu\",\"head_url\":\"http://img.test/b.jpg\"}]}");
        // signed in as 42: the friends are stored in that user's database
        Variables.user_id = 42L;
        Bundle args = new Bundle();
        args.putLong(MyRelationListFragment.UID_KEY, Variables.user_id);
        args.putBoolean(MyRelationListFragment.MYSELF_KEY, true);
        TerminalIAcitvity.show(app, MyRelationListFragment.class, args);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final MyRelationListFragment page = (MyRelationListFragment) host.getTopFragment();
        // the list shows the stored friends; pulling it down asks the server
        page.onRefresh();
        // sorted by name, each letter led by its section row
        assertTrue(LoginTestServer.await(() -> page.friendItems.size() == 4));
        assertEquals(1, page.friendItems.get(0).itemType);
        assertEquals("Ann Lee", page.friendItems.get(1).name);
        assertEquals(1, page.friendItems.get(2).itemType);
        assertEquals("Bo Wu", page.friendItems.get(3).name);
    }
}

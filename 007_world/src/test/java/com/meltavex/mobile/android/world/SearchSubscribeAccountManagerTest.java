package com.meltavex.mobile.android.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The world's account search: the server's reply for the current key fills the result list (also before any key was set); a reply to an older search is dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, manifest = Config.NONE)
public class SearchSubscribeAccountManagerTest {

    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        // accounts are rows of the talk store, which opens per user
        TalkManager.INSTANCE.initUserInfo(RuntimeEnvironment.getApplication(), "me", 42L, "ticket", false);
    }

    @Test
    public void replyForCurrentKeyFillsListAndOlderReplyIsDropped() {
        SearchSubscribeAccountManager manager = SearchSubscribeAccountManager.getInstance();
        manager.clear();
        manager.setLoadListener(new SearchSubscribeAccountManager.SearchFriendLoadListener() {
            public void onLoadStart() { events.add("start"); }
            public void onLoadFailed() { events.add("failed"); }
            public void onLoadComplete(boolean hasMore) { events.add("complete " + hasMore); }
        });
        manager.currentSearchKey = "music";
        JsonValue reply = JsonParser.parse("{\"account_list\": ["
                + "{\"id\": 601, \"name\": \"Music Daily\", \"type\": 2, \"followcounts\": 1200, \"mini_app_switch\": 1},"
                + "{\"id\": 602, \"name\": \"Live Sets\", \"type\": 2, \"followcounts\": 30}]}");

        new SearchSubscribeAccountManager.SearchAccountsResponse(manager, "mus", 0).response(null, reply, null);
        assertTrue(manager.getAccounts().isEmpty());
        assertTrue(events.isEmpty());

        new SearchSubscribeAccountManager.SearchAccountsResponse(manager, "music", 0).response(null, reply, null);
        List<PublicAccount> accounts = manager.getAccounts();
        assertEquals(2, accounts.size());
        assertEquals("601", accounts.get(0).accountId);
        assertEquals("Music Daily", accounts.get(0).accountName);
        assertTrue(accounts.get(0).miniAppSwitch);
        assertFalse(accounts.get(1).miniAppSwitch);
        assertEquals("[complete false]", events.toString());

        JsonValue error = JsonParser.parse("{\"error_code\": 10001, \"error_msg\": \"busy\"}");
        new SearchSubscribeAccountManager.SearchAccountsResponse(manager, "music", 1).response(null, error, null);
        assertEquals(2, manager.getAccounts().size());
        assertEquals("[complete false, failed]", events.toString());
        manager.clear();
    }

    @Test
    public void replyToAFirstSearchWithAnEmptyKeyCompletes() {
        SearchSubscribeAccountManager manager = SearchSubscribeAccountManager.getInstance();
        manager.clear();
        manager.setLoadListener(new SearchSubscribeAccountManager.SearchFriendLoadListener() {
            public void onLoadStart() { events.add("start"); }
            public void onLoadFailed() { events.add("failed"); }
            public void onLoadComplete(boolean hasMore) { events.add("complete " + hasMore); }
        });
        // no search has set a key yet, and an empty key keeps it unset
        manager.currentSearchKey = null;
        new SearchSubscribeAccountManager.SearchAccountsResponse(manager, null, 1).response(null,
                JsonParser.parse("{\"account_list\": [{\"id\": 603, \"name\": \"Radio\", \"type\": 2}]}"), null);
        assertEquals(1, manager.getAccounts().size());
        assertEquals("[complete false]", events.toString());
        manager.clear();
    }
}

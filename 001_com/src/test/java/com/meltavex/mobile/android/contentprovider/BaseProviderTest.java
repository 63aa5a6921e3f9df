package com.meltavex.mobile.android.contentprovider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.ChatDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.model.AccountModel;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Collections;
import java.util.LinkedList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The DAOs reach the per-user tables through the manifest's BaseProvider
 * (content://com.meltavex.mobile.base/...), which routes each URI to its table model.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseProviderTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Variables.user_id = 0;
    }

    private static FriendItem friend(long uid, String name) {
        FriendItem f = new FriendItem();
        f.userId = uid;
        f.name = name;
        f.headUrl = "http://head.example/" + uid + ".jpg";
        return f;
    }

    @Test
    public void friendsAreStoredPerUserAndFoundBySearch() throws Exception {
        Variables.user_id = 1001;
        FriendsDAO dao = (FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
        dao.insertFriends(Collections.singletonList(friend(7, "Annabel")), app);

        assertArrayEquals(new String[] {"http://head.example/7.jpg", "Annabel"},
                FriendsDAO.getNameAndHeadUrlByUid(app, 7));
        Cursor c = app.getContentResolver().query(
                Uri.parse("content://com.meltavex.mobile.base/search_suggest_query/nab"), null, null, null, null);
        assertNotNull(c);
        assertTrue(c.moveToFirst());
        assertEquals("Annabel", c.getString(c.getColumnIndexOrThrow("username")));
        c.close();

        // Another user opens a database of their own.
        Variables.user_id = 1002;
        assertFalse(dao.isHasLocalFriends(app));
        assertNull(FriendsDAO.getNameAndHeadUrlByUid(app, 7));
        Variables.user_id = 1001;
        assertTrue(dao.isHasLocalFriends(app));
    }

    @Test
    public void aDatabaseLeftByAnOlderAppVersionOpensAfterTheUpdate() throws Exception {
        // user 1005's database as an older app left it, at schema version 296
        SQLiteDatabase old = app.openOrCreateDatabase("renren_1005.db", Context.MODE_PRIVATE, null);
        // the stamp and birthday tables it held then; the update adds their later columns
        old.execSQL("CREATE TABLE picture_stamp (_id INTEGER PRIMARY KEY, stamp_id TEXT)");
        old.execSQL("CREATE TABLE news_birthday (_id INTEGER PRIMARY KEY)");
        old.setVersion(296);
        old.close();

        Variables.user_id = 1005;
        FriendsDAO dao = (FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
        dao.insertFriends(Collections.singletonList(friend(8, "Bo")), app);
        assertArrayEquals(new String[] {"http://head.example/8.jpg", "Bo"},
                FriendsDAO.getNameAndHeadUrlByUid(app, 8));
    }

    private static ChatMessageModel sent(long to, String text, long time) {
        return new ChatMessageModel(text, 1, time, "u" + to, to, 1003, 0, "me", 0, null, 0, 1);
    }

    @Test
    public void recentChatsKeepTheLatestMessageOfEachPartner() throws Exception {
        Variables.user_id = 1003;
        ChatDAO chats = (ChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.CHAT);
        chats.insertChatItem(sent(20, "first", 1L));
        chats.insertChatItem(sent(30, "hello", 2L));
        chats.insertChatItem(sent(20, "second", 3L));
        assertEquals(2, ChatDAO.queryAllChats(20));

        LinkedList recent = chats.queryRecentChats();
        assertEquals(2, recent.size());
        JsonObject newest = (JsonObject) recent.get(0);
        assertEquals("second", newest.getString("content"));
        assertEquals(20, newest.getNum("to_id"));
        assertEquals("hello", ((JsonObject) recent.get(1)).getString("content"));
    }

    @Test
    public void aFavoriteFriendIsReadAndDeletedThroughTheUriItsInsertGave() throws Exception {
        ContentValues friend = new ContentValues();
        friend.put("uid", 7);
        friend.put("name", "Annabel");
        friend.put("owner", 1001);
        Uri row = app.getContentResolver().insert(FavoriteFriendsProvider.contentUri, friend);
        assertNotNull(row);

        Cursor c = app.getContentResolver().query(row, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Annabel", c.getString(c.getColumnIndexOrThrow("name")));
        c.close();
        assertEquals(1, app.getContentResolver().delete(row, null, null));
    }

    @Test
    public void clearingTheUserStateKeepsTheAccountsOpenId() throws Exception {
        // stored through the provider, as saveUserInfo does for a new account
        ContentValues account = new ContentValues();
        account.put("uid", 1004L);
        account.put("account", "ann@example.com");
        account.put("name", "Ann");
        account.put("login_type", 3);
        account.put("open_id", "oW2kx9Qd");
        Uri accounts = AccountModel.getInstance().getUri();
        assertNotNull(app.getContentResolver().insert(accounts, account));

        // what the register screens' clearUserState sends: account, name and the two zeroed states
        JsonObject state = new JsonObject();
        state.put("account", "ann@example.com");
        state.put("name", "Ann");
        state.put("perfect_code", 0L);
        state.put("user_state", 0L);
        AccountDAO dao = (AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT);
        assertTrue(dao.updateUserState(state, app));

        Cursor c = app.getContentResolver().query(accounts, new String[] {"open_id"}, "account=?", new String[] {"ann@example.com"}, null);
        assertTrue(c.moveToFirst());
        assertEquals("oW2kx9Qd", c.getString(0));
        c.close();
    }
}

package com.meltavex.mobile.android.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.contact.ContactSyncPageTest;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.news.CommonNewsPushReceiver;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import com.meltavex.mobile.android.friends.contact.GetFriendsFragment;
import com.meltavex.mobile.android.live.LiveServerAnswer;
import com.meltavex.mobile.android.loginfree.LoginFreeItem;
import com.meltavex.mobile.android.relation.RelationStatus;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The add-friend page, opened as the "add friends" push opens it: the phone's address book goes to
 * the server, and the address-book friends it recommends are listed there.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoginTestServer().signIn();
        Variables.user_id = 42L;
        ServiceProvider.sessionKey = "session";
        Method ready = DesktopActivityManager.class.getDeclaredMethod("setDesktopReady");
        ready.setAccessible(true);
        ready.invoke(DesktopActivityManager.getInstance());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Variables.user_id = 0L;
        ServiceProvider.sessionKey = null;
        Field ready = DesktopActivityManager.class.getDeclaredField("desktopReady");
        ready.setAccessible(true);
        ready.setBoolean(DesktopActivityManager.getInstance(), false);
    }

    @Test
    public void thePushOpensTheAddFriendPageWhichSendsTheAddressBookAndListsFriendsToFollow() throws Exception {
        Robolectric.setupContentProvider(ContactSyncPageTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        // a bound phone number: the address-book entry goes straight to the server's matches
        server.reply("/api/friends/getContactMatch", "{\"mobile\":\"13800001111\"}")
                .reply("/api/friends/getContactFriendList", "{\"friend_list\":[{\"user_id\":7,\"user_name\":\"Ann Lee\","
                        + "\"renren_name\":\"Ann\",\"phone_number\":\"13800002222\"}]}");
        new CommonNewsPushReceiver().onReceive(app, new Intent().putExtra("model_type", 60006));
        final TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(host.getTopFragment() instanceof AddFriendFragment);
        host.findViewById(R.id.add_friend_contacts_entry).performClick();
        assertTrue(LoginTestServer.await(() -> host.getTopFragment() instanceof GetFriendsFragment));
        final ListView list = (ListView) host.findViewById(R.id.getfriends_list);
        assertTrue(LoginTestServer.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        final View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.common_friends_item_name)).getText().toString());
        // the first page's request carries the address book's one contact, its name and number
        String sent = URLDecoder.decode(server.sent.stream()
                .filter(body -> body.startsWith("/api/friends/getContactFriendList?")).findFirst().get(), "UTF-8");
        assertTrue(sent, sent.matches("(?s).*[?&]pageIndex=1(&.*)?") && sent.contains("\"name\":\"Ann Lee\"") && sent.contains("\"phones\":[\"138 0000 1111\"]"));

        Map<String, String> answers = new HashMap<String, String>();
        answers.put("/follow/v1/add", "{\"errorCode\":0}");
        try (LiveServerAnswer answer = new LiveServerAnswer(answers)) {
            row.findViewById(R.id.addressList_item_btn).performClick();
            // followed: the row's contact is now followed
            final LoginFreeItem ann = (LoginFreeItem) list.getAdapter().getItem(list.getHeaderViewsCount());
            assertTrue(LoginTestServer.await(() -> ann.relationStatus == RelationStatus.SINGLE_WATCH));
        }
    }
}

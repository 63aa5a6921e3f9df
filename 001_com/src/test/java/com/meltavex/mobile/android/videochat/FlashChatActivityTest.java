package com.meltavex.mobile.android.videochat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Flash chat, opened as a chat's flash-chat button opens it (the chat's session, single): it lists
 * the flash videos the server answers for that chat, each with its sender's name.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashChatActivityTest {
    private LoginTestServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        Variables.user_id = 0;
    }

    @Test
    public void listsServerFlashChats() throws Exception {
        Variables.user_id = 3;
        server = new LoginTestServer().signIn().reply("/api/chat/getFlashChatList",
                "{\"flashChatList\":[{\"id\":501,\"lastMsgId\":11,\"userId\":7,\"toId\":3,\"imType\":1,"
                        + "\"viewed\":false,\"duration\":6,\"userName\":\"Ann Lee\",\"startTime\":1000,"
                        + "\"playUrl\":\"http://video.test/f.mp4\",\"gifUrl\":\"\"}]}");
        com.meltavex.mobile.android.network.talk.db.module.Session session = new com.meltavex.mobile.android.network.talk.db.module.Session();
        session.sid = "7";
        session.source = com.meltavex.mobile.android.network.talk.db.MessageSource.SINGLE;
        session.name = "Ann";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlashChatActivity.class);
        intent.putExtra("flash_chat_session", session);
        Activity page = Robolectric.buildActivity(FlashChatActivity.class, intent).setup().get();
        final HListView list = (HListView) page.findViewById(R.id.flash_chat_list);
        assertNotNull(list);
        // position 0 is the list's header (the unread hint)
        assertTrue(LoginTestServer.await(() -> list.getAdapter().getCount() > 1));
        ListAdapter adapter = list.getAdapter();
        TextView name = (TextView) adapter.getView(1, null, list).findViewById(R.id.my_name);
        assertTrue("Ann Lee".contentEquals(name.getText()));
    }
}

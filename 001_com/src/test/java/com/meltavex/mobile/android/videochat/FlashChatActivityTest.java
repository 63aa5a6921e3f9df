package com.meltavex.mobile.android.videochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videochat.flashChatDataProcess.FlashChatMessageItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    @Test
    public void selectMoreFromALongPressedRowPutsTheRecorderAndThePlayerInCancelMode() throws Exception {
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
        final FlashChatActivity page = Robolectric.buildActivity(FlashChatActivity.class, intent).setup().get();
        final HListView list = (HListView) page.findViewById(R.id.flash_chat_list);
        assertTrue(LoginTestServer.await(() -> list.getAdapter().getCount() > 1));
        layOut(page.getWindow().getDecorView());

        // the row's long press offers "select more": the row is the one selected, the recorder's
        // bottom bar moves up to its cancel place and its share button turns to cancel
        View row = list.getChildAt(1);
        assertTrue("Ann Lee".contentEquals(((TextView) row.findViewById(R.id.my_name)).getText()));
        row.findViewById(R.id.flash_history_thumb).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof FlashChatSessionDeleteDialog && menu.isShowing());
        menu.findViewById(R.id.tv_complain_flash_chat).performClick();
        final View recorderBar = page.findViewById(R.id.flash_chat_bottom_container);
        assertTrue(LoginTestServer.await(() ->
                ((ViewGroup.MarginLayoutParams) recorderBar.getLayoutParams()).bottomMargin == Methods.dpToPx(70)));
        assertEquals("取消", ((TextView) page.findViewById(R.id.share_tv)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.flash_history_checked_count)).getText().toString());
        layOut(page.getWindow().getDecorView());

        // the row's video played while selecting: the player opens in cancel mode, its bar up
        // (looked at as it opens: once the main looper runs, the page is back at the recorder, the
        // stand-in player playing nothing)
        list.getChildAt(1).findViewById(R.id.flash_history_thumb).performClick();
        page.getSupportFragmentManager().executePendingTransactions();
        final View playerBar = page.findViewById(R.id.bottom_control_bar);
        assertEquals(Methods.dpToPx(83), ((ViewGroup.MarginLayoutParams) playerBar.getLayoutParams()).bottomMargin);
        assertEquals("取消", ((TextView) page.findViewById(R.id.cancel_button)).getText().toString());
        assertEquals("Ann", ((TextView) page.findViewById(R.id.name_textview)).getText().toString());
        layOut(page.getWindow().getDecorView());
    }

    @Test
    public void aPushedFlashShowsWhenTheServerHasNothingNewerToFillTheGap() throws Exception {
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
        assertTrue(LoginTestServer.await(() -> list.getAdapter().getCount() == 2));

        // Ann's next flash is pushed with a gap before it; the server's page holds nothing newer
        // than the one shown, so the pushed flash is the one to add
        FlashChatMessageItem pushed = new FlashChatMessageItem();
        pushed.sendTime = 600;
        pushed.msgId = 550;
        pushed.fromUid = 7;
        pushed.groupId = 3;
        pushed.msgType = 1;
        pushed.duration = 5;
        pushed.fromName = "Ann Lee";
        pushed.startTime = 2000;
        pushed.playUrl = "http://video.test/g.mp4";
        pushed.gifUrl = "";
        page.sendBroadcast(new Intent("receive_new_flash_chat_message").putExtra("new_flash_chat_message_data", pushed));
        assertTrue(server.paths.toString(), LoginTestServer.await(() -> list.getAdapter().getCount() == 3));
    }

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}

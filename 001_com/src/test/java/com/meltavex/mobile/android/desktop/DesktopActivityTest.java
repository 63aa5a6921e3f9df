package com.meltavex.mobile.android.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatContentActivity;
import com.meltavex.mobile.android.chat.ChatSessionContentFragment;
import com.meltavex.mobile.android.network.talk.ActionDispatcher;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.messagecenter.PullParser;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.news.NewsFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.SettingView;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Collections;

/**
 * The old desktop, as sign-up's last page opens it: the feed page fills its content, and the side
 * list's rows open the sessions list in its place and the news centre as a screen of its own;
 * chat messages list their chats there; sign-out opens the log-in page and exit ends the app (on
 * the newer old desktop too: its session-key failure and its double back).
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
        Variables.user_id = 0;
        ActiveAndroid.dispose();
    }

    private DesktopActivity openDesktop() throws Exception {
        if (server == null) {
            server = new LoginTestServer().signIn();
        }
        Intent intent = new Intent(app, DesktopActivity.class);
        intent.putExtra("autoLogin", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DesktopActivity desktop = Robolectric.buildActivity(DesktopActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return desktop;
    }

    /** A chat message from user 7 to us (42), as the talk server pushes it */
    private static void push(String msgKey, String lastKey, String text) throws Exception {
        PullParser<Message> parser = new PullParser<Message>(Message.class);
        parser.parse(new ByteArrayInputStream(("<message from='7@talk.test' to='42@talk.test' type='chat' msgkey='"
                + msgKey + "' last_msgkey='" + lastKey + "'><richbody type='dialog'><font>" + text
                + "</font></richbody></message>").getBytes("UTF-8")));
        ActionDispatcher.dispatchNodes(Collections.<XMPPNode>singletonList(parser.getResult()));
    }

    private static String rowText(ListView list, int id) {
        if (list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount()) {
            return "";
        }
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a row of the side list's first group; the content slides open (a frame's scroll step) */
    private static void tapRow(DesktopActivity desktop, int row) {
        desktop.desktopList.adapter.getChildView(0, row, false, null, desktop.desktopList.getListViewGroup()).performClick();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        desktop.flipperLayout.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void feedOpensAndRowsOpenSessionsAndNews() throws Exception {
        Variables.user_id = 7;
        DesktopActivity desktop = openDesktop();
        assertTrue(desktop.getTopFragment() instanceof NewsfeedContentFragment);
        View content = desktop.findViewById(R.id.content_holder);
        assertSame(content, desktop.getTopFragment().view.getParent());

        tapRow(desktop, 2);
        assertTrue(LoginTestServer.await(() -> desktop.getTopFragment() instanceof ChatSessionContentFragment));
        assertSame(content, desktop.getTopFragment().view.getParent());
        assertEquals(1, desktop.getContentStack().getSize());

        tapRow(desktop, 1);
        Intent news = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(NewsFragment.class.getName(), news.getComponent().getClassName());
    }

    @Test
    public void receivedAndSentMessagesListTheirChatAndATapOpensIt() throws Exception {
        Variables.user_id = 42;
        TalkManager.INSTANCE.initUserInfo(app, "me", 42L, "ticket", false);
        DesktopActivity desktop = openDesktop();
        tapRow(desktop, 2);
        assertTrue(LoginTestServer.await(() -> desktop.getTopFragment() instanceof ChatSessionContentFragment));
        ListView list = (ListView) desktop.getTopFragment().view.findViewById(R.id.chat_sessions_list_view);

        Contact.getContact("7", "ann", "");
        push("12", "0", "hi");
        push("13", "12", "nice photo");
        assertTrue(LoginTestServer.await(() -> "2".equals(rowText(list, R.id.common_frame))));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("ann", rowText(list, R.id.chat_item_title));
        assertEquals("nice photo", rowText(list, R.id.chat_item_content));

        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent chat = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ChatContentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(7L, chat.getBundleExtra("the_fragment_args").getLong("sessionId"));
        ChatContentActivity page = Robolectric.buildActivity(ChatContentActivity.class, chat).setup().get();
        ((TextView) page.findViewById(R.id.chat_inputext)).setText("hello");
        page.findViewById(R.id.chat_send_button).performClick();
        assertTrue(LoginTestServer.await(() -> "hello".equals(rowText(list, R.id.chat_item_content))));
    }

    @Test
    public void signOutOpensTheLogInPageAndExitEndsTheApp() throws Exception {
        Variables.user_id = 7;
        DesktopActivity desktop = openDesktop();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
        }
        ServiceProvider.sessionKey = "session";
        desktop.showDialog(1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent login = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertTrue(desktop.isFinishing());
        assertTrue(TextUtils.isEmpty(ServiceProvider.sessionKey));

        Variables.user_id = 7;
        DesktopActivity again = openDesktop();
        again.showDialog(3);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(again.isFinishing());
    }


    @Test
    public void settingsRowOpensTheSettingsPageWhichKeepsTheServersSpecialAttentionSwitch() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/config/getSpecialAttentionSwitch", "{\"result\":0}");
        Variables.user_id = 7;
        DesktopActivity desktop = openDesktop();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
        }
        int settings = desktop.desktopList.adapter.getGroupCount() - 1;
        desktop.desktopList.adapter.getChildView(settings, 0, false, null, desktop.desktopList.getListViewGroup()).performClick();
        SettingView page = LoginTestServer.openStarted(SettingView.class);
        assertTrue(page != null && !page.isFinishing());
        assertTrue(LoginTestServer.await(() -> !app.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getBoolean(SettingView.KEY_NOTIFY_SPECIAL_ATTENTION, true)));
        ShadowLooper.idleMainLooper();
    }
    @Test
    public void newDesktopsSessionKeyFailureOpensTheLogInPageAndDoubleBackExits() throws Exception {
        server = new LoginTestServer().signIn();
        Variables.user_id = 7;
        Intent failed = new Intent(app, NewDesktopActivity.class).putExtra("is_session_key_failure", true);
        NewDesktopActivity desktop = Robolectric.buildActivity(NewDesktopActivity.class, failed).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(desktop.isFinishing());
        Intent login = Shadows.shadowOf(app).getNextStartedActivity();
        while (login != null && !Login.class.getName().equals(login.getComponent().getClassName())) {
            login = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertTrue(login != null);

        ActivityController<NewDesktopActivity> again =
                Robolectric.buildActivity(NewDesktopActivity.class, new Intent(app, NewDesktopActivity.class)).setup();
        again.get().onBackPressed();
        again.get().onBackPressed();
        again.pause().stop().destroy();
        assertTrue(again.get().isFinishing());
    }
}

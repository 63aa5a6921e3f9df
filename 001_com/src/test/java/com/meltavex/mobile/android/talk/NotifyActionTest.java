package com.meltavex.mobile.android.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.network.talk.messagecenter.PullParser;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Variables;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

/**
 * A pushed "pull" notice fetches the news list; a new entry ends in a notification under its
 * sender's name, reading name, colon and comment (message notifications switched on, the app in the background), and the list
 * goes to the desktop's count receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyActionTest {
    private LoginTestServer server;

    @After
    public void tearDown() {
        SettingManager.getInstance().setMessageNotifyEnabled(false);
        Variables.user_id = 0;
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void pullNoticeEndsInANotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Variables.user_id = 42L;
        SettingManager.getInstance().setMessageNotifyEnabled(true);
        // the app in the background: its last page closed (foreground notices are off by default)
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        server = new LoginTestServer().signIn().reply("/api/batch/run", "[" + JSONObject.quote("{\"news_list\":[{"
                + "\"id\":[501],\"user_id\":[7],\"user_name\":[\"Ann\"],\"head_url\":[\"http://img.test/a.jpg\"],\"type\":16,\"latest\":1,\"source_id\":9,"
                + "\"news_source\":{\"comment_content\":\"nice photo\"}}]}") + "]");
        PullParser<Message> parser = new PullParser<Message>(Message.class);
        parser.parse(new ByteArrayInputStream(("<message from='news@talk.test' to='42@talk.test' type='notify'>"
                + "<pull>true</pull></message>").getBytes("UTF-8")));

        new NotifyAction().onRecvNode(parser.getResult());

        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(LoginTestServer.await(() -> shadowOf(manager).getAllNotifications().size() == 1));
        Notification notification = shadowOf(manager).getNotification(501);
        assertEquals("Ann", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Ann ：nice photo", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        boolean counted = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            counted |= NewsPushService.NEWS_PUSH_RECEIVE.equals(sent.getAction())
                    && "news_push_service".equals(sent.getStringExtra("from"));
        }
        assertTrue(counted);
    }

    /** A notice with a visitor count (no task list to read here) still sends its comment broadcast. */
    @Test
    public void visitCountNoticeSendsTheCommentBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PullParser<Message> parser = new PullParser<Message>(Message.class);
        parser.parse(new ByteArrayInputStream(("<message from='news@talk.test' to='42@talk.test' type='notify'>"
                + "<visit_count>3</visit_count><source_id>9</source_id></message>").getBytes("UTF-8")));

        new NotifyAction().onRecvNode(parser.getResult());

        boolean sent = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent |= "com.meltavex.mobile.android.desktop.rtpush".equals(intent.getAction())
                    && "9".equals(intent.getStringExtra("source_id"));
        }
        assertTrue(sent);
    }
}

package com.meltavex.mobile.android.lbsgroup.groupfeed;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import org.robolectric.RuntimeEnvironment;

/**
 * A group feed's status row: its comment button opens the page's publisher, and the text sent
 * there goes to the server as the row's comment.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupFeedStatusTest {
    private LoginTestServer server;

    /** A page with a publisher, as the group feed page is. */
    public static class FeedPage extends MiniPublishFragment {
        @Override
        protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        Variables.user_id = 0;
    }

    @Test
    public void rowCommentReachesTheServer() throws Exception {
        Variables.user_id = 42L;
        server = new LoginTestServer().signIn().reply("/api/feed/requestGroupFeed", "{\"result\":1}");
        TerminalIAcitvity.show(RuntimeEnvironment.getApplication(), FeedPage.class, new Bundle());
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        FeedPage page = (FeedPage) host.getTopFragment();
        NewsfeedEvent row = NewsfeedEventWrapper.getInstance().buildEvent(NewsfeedFactory.parseFeed((JsonObject) JsonParser.parse(
                "{\"id\": 40, \"type\": 1620, \"source_id\": 41, \"user_id\": 8, \"user_name\": \"bo\", \"group_id\": 600,"
                        + " \"title\": \"Picnic on Sunday\"}")), page);
        assertTrue(row instanceof GroupFeedStatus);
        row.bindView(null, 0, false).commentButton.performClick();
        page.publisherView.getInputText().append("count me in");
        ArrayList<View> send = new ArrayList<View>();
        page.publisherView.findViewsWithText(send, "发送", View.FIND_VIEWS_WITH_TEXT);
        send.get(0).performClick();
        assertTrue(LoginTestServer.await(() -> String.valueOf(server.bodies.get("/api/feed/requestGroupFeed")).contains("count+me+in")));
        String sent = server.bodies.get("/api/feed/requestGroupFeed");
        assertTrue(sent, sent.contains("groupId=600&") && sent.contains("count+me+in"));
    }
}

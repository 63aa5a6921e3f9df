package com.meltavex.mobile.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.comment.StatusCommentModel;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * A status's comment page, opened as a news notification opens it: it shows the status's text, and
 * a reply to a comment (as a comment row's click asks for it) carries the replied-to user.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusCommentFragmentTest {
    private LoginTestServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        Variables.user_id = 0;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheStatusTextAndRepliesToTheCommentsUser() throws Exception {
        // batch.run answers the page's first load: comments, likes, gifts
        Variables.user_id = 42L;
        server = new LoginTestServer().signIn().reply("/api/batch/run", "[" + JSONObject.quote("{\"count\":0}") + ","
                + JSONObject.quote("{}") + "," + JSONObject.quote("{}") + "]")
                .reply("/api/status/addStatusComment", "{\"result\":1}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StatusCommentFragment.launch(caller, 7L, 30L, "Ann", "Hello sea");
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(LoginTestServer.await(() -> shows(host.getWindow().getDecorView(), "Hello sea")));

        StatusCommentFragment page = (StatusCommentFragment) host.getTopFragment();
        page.replyToComment("Bo", 55L, 9L, 0);
        page.publisherView.getInputText().append("hi");
        ArrayList<View> send = new ArrayList<View>();
        page.publisherView.findViewsWithText(send, "发送", View.FIND_VIEWS_WITH_TEXT);
        send.get(0).performClick();
        assertTrue(LoginTestServer.await(() -> server.bodies.containsKey("/api/status/addStatusComment")));
        String body = server.bodies.get("/api/status/addStatusComment");
        assertTrue(body, body.contains("arg3=9&"));
    }

    @Test
    public void aTypedCommentStaysWhenTheBarIsRedrawn() throws Exception {
        Variables.user_id = 42L;
        server = new LoginTestServer().signIn().reply("/api/batch/run", "[" + JSONObject.quote("{\"count\":0}") + ","
                + JSONObject.quote("{}") + "," + JSONObject.quote("{}") + "]");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StatusCommentFragment.launch(caller, 7L, 30L, "Ann", "Hello sea");
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(LoginTestServer.await(() -> shows(host.getWindow().getDecorView(), "Hello sea")));

        StatusCommentFragment page = (StatusCommentFragment) host.getTopFragment();
        page.publisherView.getInputText().append("Lovely sea");
        // a share from the page counts up and redraws the bar before the comment is sent
        page.refreshShareCount();
        assertEquals("Lovely sea", page.publisherView.getInputText().toString());
    }

    @Test
    public void aStatusModelOpensTheCommentsUnderItsOwnOwnersName() throws Exception {
        // a list builds the models of all its rows before one of them is tapped
        Variables.user_id = 42L;
        server = new LoginTestServer().signIn().reply("/api/batch/run", "[" + JSONObject.quote("{\"count\":0}") + ","
                + JSONObject.quote("{}") + "," + JSONObject.quote("{}") + "]");
        StatusCommentModel ann = new StatusCommentModel("Ann", null, 0, false, null, 0, 0, null, null, null,
                "Hello sea", null, null, 7L, 0L, 30L, 0L, 0L, 0L, 0, 0);
        new StatusCommentModel("Bo", null, 0, false, null, 0, 0, null, null, null,
                "Hi hills", null, null, 8L, 0L, 31L, 0L, 0L, 0L, 0, 0);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StatusCommentFragment.launch(caller, ann);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(LoginTestServer.await(() -> shows(host.getWindow().getDecorView(), "Hello sea")));
        assertTrue(shows(host.getWindow().getDecorView(), "Ann"));
        assertFalse(shows(host.getWindow().getDecorView(), "Bo"));
    }
}

package com.meltavex.mobile.android.profile.oct;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another user's profile, opened as the lists open it (UserFragment2.openProfile with a uid): a
 * user's uid opens the 2016 profile page, which shows the profile the server answers for it; a
 * public page's uid opens the page profile.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherUserProfileTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void userUidOpensProfilePageShowingServerProfile() throws Exception {
        // batch.run answers with one JSON string per request: right, blacklist check, profile
        server = new LoginTestServer().signIn().reply("/api/batch/run", "["
                + JSONObject.quote("{\"has_right\":99,\"user_id\":7}") + ","
                + JSONObject.quote("{\"result\":0}") + ","
                + JSONObject.quote("{\"user_id\":7,\"user_name\":\"Ann Lee\",\"head_url\":\"http://img.test/a.jpg\"}") + "]");
        UserFragment2.openProfile(app, 7L, "Ann");
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(host.getTopFragment() instanceof ProfileFragment2016);
        final TextView name = (TextView) host.findViewById(R.id.header_name);
        assertTrue(LoginTestServer.await(() -> "Ann Lee".contentEquals(name.getText())));
    }

    @Test
    public void pageUidOpensPageProfile() throws Exception {
        // batch.run for a page: page info, cover, the page's group chats
        server = new LoginTestServer().signIn().reply("/api/batch/run", "["
                + JSONObject.quote("{\"id\":600000001,\"page_name\":\"Sea Club\",\"fans_count\":3}") + ","
                + JSONObject.quote("{}") + "," + JSONObject.quote("{}") + "]");
        UserFragment2.openProfile(app, 600000001L, "Page");
        final TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(host.getTopFragment() instanceof UserFragment2);
        // the page's name, as the server answers it, is the title
        assertTrue(LoginTestServer.await(() -> shows(host.getWindow().getDecorView(), "Sea Club")));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

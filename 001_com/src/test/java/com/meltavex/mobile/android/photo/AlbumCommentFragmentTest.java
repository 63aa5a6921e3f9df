package com.meltavex.mobile.android.photo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An album's comment page, opened as a user's album opens it: an album with no photos still shows
 * its description.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumCommentFragmentTest {
    private LoginTestServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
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
    public void anEmptyAlbumShowsItsDescription() throws Exception {
        // batch.run answers the page's first load: the album's photos, then comments, likes, gifts
        server = new LoginTestServer().signIn().reply("/api/batch/run", "["
                + JSONObject.quote("{\"nickName\":\"Ann\",\"photo_list\":[],\"child_album\":{\"title\":\"Trip\","
                        + "\"size\":0,\"description\":\"Sea days\",\"upload_time\":0,\"share_count\":0,"
                        + "\"like\":{\"gid\":\"album_31\",\"like_count\":0}}}") + ","
                + JSONObject.quote("{\"count\":0}") + "," + JSONObject.quote("{}") + "," + JSONObject.quote("{}") + "]");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumCommentFragment.show(caller, "Ann", 7L, 31L, "Trip", 0);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(LoginTestServer.await(() -> shows(host.getWindow().getDecorView(), "Sea days")));
    }
}

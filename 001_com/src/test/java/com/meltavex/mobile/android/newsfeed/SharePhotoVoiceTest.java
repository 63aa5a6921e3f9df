package com.meltavex.mobile.android.newsfeed;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;

/**
 * A shared photo with a voice, in the feed (type 103) and on a profile (9005): collecting it from
 * the row's menu sends the voice under its own id and length.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePhotoVoiceTest {

    /** A page with a publisher, as the feed and profile pages are. */
    public static class FeedPage extends MiniPublishFragment {
        @Override
        protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    private static final String VOICE = "\"voice\": {\"voice_id\": 555, \"voice_url\": \"http://voice.example/a.mp3\","
            + " \"voice_length\": 12, \"voice_size\": 3000, \"voice_rate\": 64, \"voice_count\": 4},"
            + " \"comment_count\": 30, \"share_count\": 20";

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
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
    public void collectingASharedPhotoSendsItsVoiceIdAndLength() throws Exception {
        LoginTestServer server = new LoginTestServer().signIn();
        try {
            NewsfeedItem[] items = {
                    NewsfeedFactory.parseFeed((JsonObject) JsonParser.parse("{\"id\": 1, \"type\": 103, \"source_id\": 11,"
                            + " \"user_id\": 7, \"user_name\": \"ann\", \"sourceControl\": 99,"
                            + " \"share\": {\"source_id\": 11, \"owner_id\": 8, \"owner_name\": \"bo\"},"
                            + " \"attachement_list\": [{\"type\": \"photo\", \"url\": \"http://img.example/p.jpg\","
                            + " \"media_id\": 21, \"owner_id\": 8, \"digest\": \"sea\"}], " + VOICE + "}")),
                    NewsfeedFactory.parseSharedFeed((JsonObject) JsonParser.parse("{\"id\": 2, \"type\": 9005, \"source_id\": 21,"
                            + " \"source_owner_id\": 8, \"source_owner_name\": \"bo\", \"photo\": \"http://img.example/p.jpg\","
                            + " \"description\": \"sea\", " + VOICE + "}"), 1, 7L)};
            for (NewsfeedItem item : items) {
                server.bodies.clear();
                TerminalIAcitvity.show(RuntimeEnvironment.getApplication(), FeedPage.class, new Bundle());
                TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
                NewsfeedEvent row = NewsfeedEventWrapper.getInstance().buildEvent(item, (FeedPage) host.getTopFragment());
                View view = row.bindView(null, 0, false).rootView;
                host.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
                view.findViewById(R.id.head_more_btn).performClick();
                ShadowLooper.idleMainLooper();
                HListView others = (HListView) Shadows.shadowOf(RuntimeEnvironment.getApplication())
                        .getLatestPopupWindow().getContentView().findViewById(R.id.newsfeed_pop_other_hlv);
                for (int i = 0; i < others.getAdapter().getCount(); i++) {
                    if (shows(others.getAdapter().getView(i, null, others), "收藏")) {
                        others.performItemClick(null, i, i);
                    }
                }
                assertTrue(LoginTestServer.await(() -> server.bodies.get("/api/share/shareFeed") != null));
                String sent = URLDecoder.decode(server.bodies.get("/api/share/shareFeed"), "UTF-8");
                assertTrue(sent, sent.contains("\"voice_id\":555") && sent.contains("\"voice_len\":12"));
            }
        } finally {
            server.stop();
        }
    }
}

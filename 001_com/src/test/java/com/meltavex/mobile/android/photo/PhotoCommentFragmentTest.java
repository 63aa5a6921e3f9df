package com.meltavex.mobile.android.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogCommentFragment;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.ui.base.AudioComponentView;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The comment pages of a post, opened as the feed opens them: the host shows the post above its
 * comments, and with the server out of reach the list says there is no network.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoCommentFragmentTest {

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity openHost(Activity caller) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(TerminalIAcitvity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TerminalIAcitvity.class, intent).setup().get();
    }

    private static void waitForNoNetwork(Activity host) throws InterruptedException {
        String noNetwork = host.getString(R.string.common_no_network);
        long deadline = System.currentTimeMillis() + 20000;
        while (find(host.getWindow().getDecorView(), noNetwork) == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull("no network error shown", find(host.getWindow().getDecorView(), noNetwork));
    }

    @Test
    public void photoCommentsShowThePhotoAndTheNetworkError() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoCommentFragment.show(caller, "Ann", 7L, 9L, 0);
        Activity host = openHost(caller);
        assertNotNull(host.findViewById(R.id.newsfeed_image_region));
        assertNotNull(host.findViewById(R.id.feed_interaction_buttons).findViewById(R.id.feed_comment_text));
        waitForNoNetwork(host);
    }

    @Test
    public void blogCommentsShowTheBlogAndTheNetworkError() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BlogCommentFragment.start(caller, "Ann", 7L, 9L, "Trip");
        Activity host = openHost(caller);
        assertNotNull(host.findViewById(R.id.blog_title));
        waitForNoNetwork(host);
    }

    @Test
    public void sharedPhotoCommentsShowTheSharedPhotoAndTheNetworkError() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SharePhotoCommentFragment.show(caller, "Ann", 7L, 9L, 1, 0);
        Activity host = openHost(caller);
        assertNotNull(host.findViewById(R.id.share_gray_image));
        waitForNoNetwork(host);
    }

    @Test
    public void aFeedPhotosVoicePlaysWithItsOwnIdAndLength() throws Exception {
        // the photo's info (no voice of its own) comes back first in the page's batch
        Variables.user_id = 42L;
        LoginTestServer server = new LoginTestServer().signIn()
                .reply("/api/batch/run", "[" + JSONObject.quote("{\"caption\":\"Sea\"}") + "]");
        try {
            NewsfeedItem item = new NewsfeedItem();
            item.setType(701);
            item.setActorId(7L);
            item.setSourceId(9L);
            item.setAudioModel(new AudioModel(9L, "http://voice.example/a.mp3", 555L, 12, 3000, 64, 4, 0L, false));
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            PhotoCommentFragment.showFromNewsfeed(caller, item, "", BaseCommentFragment.TYPE_GIFT, false, 0);
            Activity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
            AudioComponentView voice = host.findViewById(R.id.voice_pic_status_controller_below);
            assertTrue(LoginTestServer.await(() -> voice.getAudioData() != null));
            AudioModel played = voice.getAudioData();
            assertEquals(555L, played.getVoiceId());
            assertEquals(12, played.getVoiceTime());
            assertEquals(4, played.getPlayCount());
            assertEquals(3000, played.getVoiceSize());
            assertEquals(64, played.getVoiceRate());
        } finally {
            server.stop();
            Variables.user_id = 0;
        }
    }
}

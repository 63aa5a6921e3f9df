package com.meltavex.mobile.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.profile.livesubscribe.LiveSubscribeContent;
import com.meltavex.mobile.android.profile.livesubscribe.LiveSubscribeFragment;
import com.meltavex.mobile.android.profile.livesubscribe.LiveSubscribeShareDialog;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The own feed page, given the profile answer and "select the live tab" as the profile page gives
 * it (ProfileFragment, which nothing opens, is its only caller): the live filter is selected and
 * the owner's live rows are asked for and drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileLiveTabTest {
    private LoginTestServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        Variables.user_id = 0;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString())) {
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
    public void profileModelSelectsTheLiveTab() throws Exception {
        Variables.user_id = 42L;
        server = new LoginTestServer().signIn().reply("/api/livevideo/getLiveVideoList",
                "{\"live_room_info_list\":[{\"live_room_id\":90,\"play_id\":42,\"name\":\"server name\",\"title\":\"Night talk\"}]}");
        ProfileSubFragment.startProfile(RuntimeEnvironment.getApplication(), "profile_minifeed", 42L, "Me", 1, false, null);
        final TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        ProfileModel model = new ProfileModel();
        model.uid = 42L;
        model.userName = "Ann Lee";
        ((ProfileSubFragment) host.getTopFragment()).updateModel(model, true);
        assertTrue(LoginTestServer.await(() -> server.paths.contains("/api/livevideo/getLiveVideoList")));
        TextView liveFilter = (TextView) host.findViewById(R.id.profile_feed_filter_live_video);
        assertEquals(host.getResources().getColor(R.color.blue_light), liveFilter.getCurrentTextColor());
        assertTrue(LoginTestServer.await(() -> shows(host.getWindow().getDecorView(), "server name")));
    }

    /** The share dialog a published live preview opens: its WeChat button starts the WeChat share of the preview. */
    @Test
    public void liveSubscribeShareButtonStartsTheShare() {
        Variables.user_id = 42L;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveSubscribeContent content = new LiveSubscribeContent();
        content.timeDescription = "明天20:00";
        content.imageUrl = "http://img.test/cover.jpg";
        Bundle share = new Bundle();
        share.putParcelable(LiveSubscribeFragment.CONTENT_KEY, content);
        LiveSubscribeShareDialog.showDialog(activity, true, null, share);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_weixin).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WXEntryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("wx", started.getStringExtra("share_to"));
        assertEquals("liveScheduled", started.getStringExtra("type"));
    }
}

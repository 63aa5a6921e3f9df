package com.meltavex.mobile.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}

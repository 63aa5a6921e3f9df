package com.meltavex.mobile.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * Lists the profile info page opens: "my follows also follow ta" with no common publisher ends
 * its spinner; the honor wall keeps the honors shown when a later page comes back empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileListPagesTest {
    private LoginTestServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        Variables.user_id = 0;
    }

    @Test
    public void noCommonPublisherEndsTheSpinner() throws Exception {
        Variables.user_id = 42L;
        server = new LoginTestServer().signIn().reply("/api/client/getCommonPublishers", "{\"commonPublisherList\":[]}");
        Bundle args = new Bundle();
        args.putLong("uid", 7L);
        TerminalIAcitvity.show(RuntimeEnvironment.getApplication(), CommonPubsFragment.class, args);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final CommonPubsFragment page = (CommonPubsFragment) host.getTopFragment();
        page.onEnterAnimationEnd(null);
        assertTrue(page.isProgressBarShow());
        assertTrue(LoginTestServer.await(() -> !page.isProgressBarShow()));
    }

    @Test
    public void emptyLaterPageKeepsTheHonors() throws Exception {
        Variables.user_id = 42L;
        server = new LoginTestServer().signIn().reply("/api/medal/getHonorMedalList",
                "{\"has_next\":1,\"honor_medal_list\":[{\"id\":1,\"name\":\"Star\",\"url\":\"http://img.test/1.png\"}]}");
        Bundle args = new Bundle();
        args.putLong("user_id", 7L);
        HonorWallFragment.show(RuntimeEnvironment.getApplication(), args);
        final TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        HonorWallFragment page = (HonorWallFragment) host.getTopFragment();
        page.onEnterAnimationEnd(null);
        final ListView list = (ListView) host.findViewById(R.id.honor_list);
        assertTrue(LoginTestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        server.reply("/api/medal/getHonorMedalList", "{\"has_next\":0,\"honor_medal_list\":[]}");
        page.onMore();
        assertTrue(LoginTestServer.await(() -> Collections.frequency(server.paths, "/api/medal/getHonorMedalList") == 2));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_honor_wall_content).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.ll_honor_wall_empty).getVisibility());
    }
}

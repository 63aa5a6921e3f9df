package com.meltavex.mobile.android.reward.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The likes-earned page of a profile: the counts of likes received and given come from the
 * server, shown whole below 10,000 and in tenths of 万 (ten thousand, cut, not rounded) above.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardLikeFragmentTest {
    private LoginTestServer server;
    private final String secretKey = ServiceProvider.secretKey;

    @After
    public void tearDown() {
        server.stop();
        ServiceProvider.secretKey = secretKey;
    }

    @Test
    public void showsTheLikeCountsInTenThousands() throws Exception {
        server = new LoginTestServer().reply("/api/reward/getRewardLikeList",
                "{\"liked_count\":12999,\"like_count\":20000,\"user_list\":[]}");
        ServiceProvider.secretKey = "test-secret";
        Bundle args = new Bundle();
        args.putLong("uid", 9L);
        TerminalIAcitvity.show(RuntimeEnvironment.getApplication(), RewardLikeFragment.class, args);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        TextView received = host.findViewById(R.id.receive_like_sum);
        assertTrue(LoginTestServer.await(() -> "1.2万".contentEquals(received.getText())));
        assertEquals("2万", ((TextView) host.findViewById(R.id.give_like_sum)).getText().toString());
        assertTrue(server.paths.contains("/api/reward/getRewardLikeList"));
    }
}

package com.meltavex.mobile.android.lbsgroup.groupprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The page for picking how to invite people into a group: its share-link row asks the server for
 * a link and can be tapped again once the answer is in.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsInviteTypeSelectPageTest {
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theShareLinkRowCanBeTappedAgainAfterAnAnswerWithNoLink() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/client/generateInviteShortLink", "[]");
        GroupInfo info = new GroupInfo();
        info.groupId = 9;
        Bundle args = new Bundle();
        args.putSerializable("group_info", info);
        LbsInviteTypeSelectFragment.show(RuntimeEnvironment.getApplication(), args);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        View shareLink = host.findViewById(R.id.share_link_item);

        shareLink.performClick();
        assertFalse(shareLink.isClickable());
        assertTrue(LoginTestServer.await(() -> server.paths.contains("/api/client/generateInviteShortLink")));
        assertTrue(LoginTestServer.await(() -> shareLink.isClickable()));
    }

    @Test
    public void thePhoneContactsRowOpensTheContactListAndShowsItEmptyWhenThePhoneHasNone() throws Exception {
        server = new LoginTestServer().signIn();
        GroupInfo info = new GroupInfo();
        info.groupId = 9;
        Bundle args = new Bundle();
        args.putSerializable("group_info", info);
        LbsInviteTypeSelectFragment.show(RuntimeEnvironment.getApplication(), args);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);

        host.findViewById(R.id.invite_contacts_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LbsInvitePhoneContactFragment page = (LbsInvitePhoneContactFragment) host.getContainerManage().getCurrentFragment();
        // the contacts are read on the loader's thread; the list is cleared and the empty view
        // shown on the main thread
        assertTrue(LoginTestServer.await(() -> page.emptyErrorView != null && page.emptyErrorView.isVisible()));
        assertEquals(0, page.adapter.getCount());
    }
}

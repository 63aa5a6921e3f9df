package com.meltavex.mobile.android.lbsgroup.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The detail page of a group activity, opened as the group's activity list opens it: pulled down,
 * it loads the detail again and folds its refresh header away.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsGroupActivityDetailPageTest {
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
        Variables.user_id = 0;
        ActiveAndroid.dispose();
    }

    @Test
    public void aPullToRefreshEndsWithTheHeaderFolded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TalkManager.INSTANCE.initUserInfo(app, "me", 42L, "ticket", false);
        server = new LoginTestServer().signIn().reply("/api/group/getGroupActivityDetail",
                "{\"subject\":\"Picnic\",\"state\":0,\"user_state\":1,\"creator_id\":8,\"creator_name\":\"bo\","
                        + "\"activity_member_list_join\":{\"count\":1,\"activity_member_list\":[{\"user_id\":8,\"user_name\":\"bo\"}]}}");
        Room.newGroup(9);
        ActivityDataWapper data = new ActivityDataWapper();
        data.activityId = 5;
        data.groupId = 9;
        data.subject = "Picnic";
        LbsGroupActivityDetailFragment.openActivityDetail(app, 9L, data, true, "list");
        final TerminalIAcitvity[] host = new TerminalIAcitvity[1];
        assertTrue(LoginTestServer.await(() -> (host[0] = LoginTestServer.openStarted(TerminalIAcitvity.class)) != null));
        final LbsGroupActivityDetailFragment page = (LbsGroupActivityDetailFragment) host[0].getTopFragment();
        assertTrue(LoginTestServer.await(() -> !page.isProgressBarShow()));

        page.listView.startRefresh();
        assertEquals(1, refreshHeaders(page));
        assertTrue(LoginTestServer.await(() -> refreshHeaders(page) == 0));
    }

    private static int refreshHeaders(LbsGroupActivityDetailFragment page) {
        ArrayList<View> refreshing = new ArrayList<View>();
        page.listView.findViewsWithText(refreshing, "正在刷新...", View.FIND_VIEWS_WITH_TEXT);
        return refreshing.size();
    }
}

package com.meltavex.mobile.android.friends.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * People nearby, opened from a group's "invite nearby" with the group and its members: once the
 * user agrees, the page locates and lists the people the server answers for that spot.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyUsersInviteTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
        AMapLocationClient.setTestLocation(null);
    }

    @Test
    public void agreeingLocatesAndListsServerPeople() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/place/getNearbyUsers", "{\"root\":{\"page_index2\":1,"
                + "\"nearby_user_list\":[{\"id\":21,\"name\":\"Bo\",\"headUrl\":\"http://img.test/b.jpg\"}]}}");
        // the user lets the app locate; the location stand-in reports this spot
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setTestLocation(new AMapLocation(39.9, 116.4));
        GroupInfo group = new GroupInfo();
        group.groupId = 1234L;
        ArrayList<Long> members = new ArrayList<Long>();
        members.add(11L);
        Bundle args = new Bundle();
        args.putSerializable("group_info", group);
        args.putBoolean("is_invite", true);
        args.putSerializable("group_member_ids", members);
        TerminalIAcitvity.show(app, NearbyUsersFragment.class, args);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final NearbyUsersFragment page = (NearbyUsersFragment) host.getTopFragment();

        host.findViewById(R.id.agree).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(LoginTestServer.await(() -> page.allUsers.size() == 1));
        assertEquals("Bo", page.allUsers.get(0).name);
        assertEquals(21L, page.allUsers.get(0).id);
    }

    @Test
    public void invitingWithoutKnownMembersFetchesThemAndLists() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/group/getMembers", "{\"members\":[{\"user_id\":11}]}")
                .reply("/api/place/getNearbyUsers", "{\"root\":{\"page_index2\":1,"
                + "\"nearby_user_list\":[{\"id\":21,\"name\":\"Bo\",\"headUrl\":\"http://img.test/b.jpg\"}]}}");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setTestLocation(new AMapLocation(39.9, 116.4));
        GroupInfo group = new GroupInfo();
        group.groupId = 1234L;
        Bundle args = new Bundle();
        args.putSerializable("group_info", group);
        args.putBoolean("is_invite", true);
        TerminalIAcitvity.show(app, NearbyUsersFragment.class, args);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final NearbyUsersFragment page = (NearbyUsersFragment) host.getTopFragment();

        host.findViewById(R.id.agree).performClick();
        ShadowLooper.idleMainLooper();
        // the group's members come first, then the people nearby
        assertTrue(LoginTestServer.await(() -> page.allUsers.size() == 1));
        assertTrue(page.existingMemberIds.contains(11L));
    }
}

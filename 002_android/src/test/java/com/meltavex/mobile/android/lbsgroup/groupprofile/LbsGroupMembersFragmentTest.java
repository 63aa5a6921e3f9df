package com.meltavex.mobile.android.lbsgroup.groupprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.LbsGroupTestServer;
import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The member list opened as the group pages open it (group id, group, user type): the server's
 * page of members is grouped under owner, admin and member headers, the owner may manage, and the
 * sex filter keeps only the members of that sex.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsGroupMembersFragmentTest {
    private LbsGroupTestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static String member(long id, String name, int identity, int gender) {
        return "{\"user_id\":" + id + ",\"user_name\":\"" + name + "\",\"user_head_url\":\"http://img.test/" + id
                + ".jpg\",\"identity\":" + identity + ",\"user_gender\":" + gender + "}";
    }

    private static List<String> names(List<FreshmanMembersData> rows) {
        List<String> names = new ArrayList<String>();
        for (FreshmanMembersData row : rows) {
            names.add(row.name);
        }
        return names;
    }

    @Test
    public void pageOfMembersIsGroupedByRoleAndFiltered() throws Exception {
        server = new LbsGroupTestServer().reply("/api/group/getGroupMembers", "{\"count\":4,\"member_list\":["
                + member(11, "Ann", 1, 2) + "," + member(12, "Bo", 2, 1) + "," + member(13, "Cy", 3, 1) + ","
                + member(14, "Di", 3, 2) + "]}");
        Variables.user_id = 11L;
        GroupInfo group = new GroupInfo();
        group.groupId = 1234L;
        Bundle args = new Bundle();
        args.putLong("group_id", group.groupId);
        args.putSerializable("group_info", group);
        args.putInt("user_type", 1);
        TerminalIAcitvity host = LbsGroupTestServer.open(LbsGroupMembersFragment.class, args);
        final LbsGroupMembersFragment page = (LbsGroupMembersFragment) host.getTopFragment();

        assertTrue(LbsGroupTestServer.await(() -> !page.displayMembers.isEmpty()));
        String owner = host.getString(R.string.group_txt_owner);
        String admin = host.getString(R.string.group_txt_admin);
        String members = host.getString(R.string.group_txt_members);
        String[] grouped = {owner, "Ann", admin, "Bo", members, "Cy", "Di"};
        assertEquals(java.util.Arrays.asList(grouped), names(page.displayMembers));
        assertEquals(1, page.userType);
        assertEquals(1, page.adminCount);
        assertEquals(4, page.offset);
        assertEquals(View.VISIBLE, page.mGroupManagerContainer.getVisibility());

        page.setFindMale();
        assertEquals(java.util.Arrays.asList("Bo", "Cy"), names(page.displayMembers));
        page.setFindAll();
        assertEquals(7, page.displayMembers.size());
    }
}

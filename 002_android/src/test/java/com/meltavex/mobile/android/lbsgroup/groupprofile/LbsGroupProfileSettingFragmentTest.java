package com.meltavex.mobile.android.lbsgroup.groupprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.LbsGroupTestServer;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The group settings page opened from group info (the group and the user's type): the group's
 * owner dismisses the group, and once the server confirms, the group's local room is gone, the
 * group pages are told, and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsGroupProfileSettingFragmentTest {
    private LbsGroupTestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ownerDismissesGroup() throws Exception {
        server = new LbsGroupTestServer()
                .reply("/api/group/getLbsGroupInfo", "{\"group_id\":1234,\"group_name\":\"Hikers\",\"identity\":1,"
                        + "\"group_members_count\":3,\"show_type\":\"0|0|0\",\"group_admin_list\":[{\"count\":0}]}")
                .reply("/api/group/dismissLbsGroup", "{\"code\":1}");
        Room room = Room.getRoom("1234", "Hikers");
        room.save();
        GroupInfo group = new GroupInfo();
        group.groupId = 1234L;
        group.memberCount = 3;
        Bundle args = new Bundle();
        args.putSerializable("info", group);
        args.putInt("current_user_type", 1);
        args.putBoolean("fromChat", false);
        TerminalIAcitvity host = LbsGroupTestServer.open(LbsGroupProfileSettingFragment.class, args);
        assertEquals(host.getString(R.string.lbs_group_creator),
                ((TextView) host.findViewById(R.id.tip_text)).getText().toString());

        host.findViewById(R.id.item_secondary).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        LbsGroupTestServer.withText(confirm.getWindow().getDecorView(), host.getString(R.string.chatset_delete_confirm)).performClick();

        assertTrue(LbsGroupTestServer.await(() -> host.isFinishing()));
        assertEquals(host.getString(R.string.lbs_group_dismiss_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.paths.contains("/api/group/dismissLbsGroup"));
        List<Intent> sent = Shadows.shadowOf(host.getApplication()).getBroadcastIntents();
        assertEquals("com.meltavex.mobile.android.LbsGroupProfileSettingFragment_delete_group_action",
                sent.get(sent.size() - 1).getAction());
        assertNull(new Select().from(Room.class).where("room_id = ?", "1234").executeSingle());
    }
}

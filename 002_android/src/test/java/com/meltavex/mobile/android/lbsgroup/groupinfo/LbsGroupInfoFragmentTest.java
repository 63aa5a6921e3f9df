package com.meltavex.mobile.android.lbsgroup.groupinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.LbsGroupTestServer;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The group info page opened with a group id: the server's group answer fills the header, and the
 * edit button hands that group to the edit page of the plug-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsGroupInfoFragmentTest {
    private LbsGroupTestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void serverAnswerFillsHeaderAndEditOpensWithIt() throws Exception {
        String group = "{\"group_id\":1234,\"group_name\":\"Hikers\",\"group_owner_name\":\"Ann\","
                + "\"group_admin_list\":[{\"count\":1,\"member_list\":[{\"user_id\":11,\"user_name\":\"Ann\","
                + "\"user_head_url\":\"http://img.test/a.jpg\"}]}],\"group_img_url\":\"http://img.test/g.jpg\","
                + "\"group_description\":\"Weekend walks\",\"identity\":1,\"is_subscribed\":1,\"show_type\":\"0|0|0\","
                + "\"max_coverpic_num\":9}";
        // batch.run answers with one JSON string per request of the batch
        server = new LbsGroupTestServer().reply("/api/batch/run", "[" + org.json.JSONObject.quote(group) + "]");
        Bundle args = new Bundle();
        args.putLong("group_id", 1234L);
        args.putString("enter_group_profile_type", "NEARBY_GROUP");
        TerminalIAcitvity host = LbsGroupTestServer.open(LbsGroupInfoFragment.class, args);
        final LbsGroupInfoFragment page = (LbsGroupInfoFragment) host.getTopFragment();

        assertTrue(LbsGroupTestServer.await(() -> "Ann".contentEquals(page.ownerNameText.getText())));
        assertEquals("Hikers", page.mGroupName.getText().toString());
        assertEquals(host.getString(R.string.lbs_group_take_away), page.followText.getText().toString());

        page.editButton.performClick();
        ShadowLooper.idleMainLooper();
        Intent edit = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DexLoadActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(AddonConstants.LbsGroupInfo.GroupInfoFragments.LbsGroupInfoEditFragment.classFullName,
                edit.getStringExtra(TerminalIAcitvity.KEY_SHOW_FRAGMENT));
        Bundle editArgs = edit.getBundleExtra(TerminalIAcitvity.KEY_FRAGMENT_ARGS);
        assertEquals(1234L, editArgs.getLong("id"));
        assertEquals("Hikers", editArgs.getString("name"));
        assertEquals("http://img.test/g.jpg", editArgs.getString("url"));
        assertEquals("Weekend walks", editArgs.getString("intro"));
        // no cover photo yet: all 9 cover slots are free
        assertEquals(9, editArgs.getInt("max_num"));
    }

    @Test
    public void followTapsToggleBetweenFollowAndUnfollow() throws Exception {
        String group = "{\"group_id\":1234,\"group_name\":\"Hikers\",\"is_subscribed\":1,\"show_type\":\"0|0|0\"}";
        server = new LbsGroupTestServer().reply("/api/batch/run", "[" + org.json.JSONObject.quote(group) + "]")
                .reply("/api/group/subscribeOrNotLbsGroup", "{\"result\":1}");
        Bundle args = new Bundle();
        args.putLong("group_id", 1234L);
        args.putString("enter_group_profile_type", "NEARBY_GROUP");
        TerminalIAcitvity host = LbsGroupTestServer.open(LbsGroupInfoFragment.class, args);
        final LbsGroupInfoFragment page = (LbsGroupInfoFragment) host.getTopFragment();
        assertTrue(LbsGroupTestServer.await(() -> "Hikers".contentEquals(page.mGroupName.getText())));
        final String follow = host.getString(R.string.lbs_group_take);
        View button = page.rootView.findViewById(R.id.follow_layout);

        // a followed group: the first tap unfollows, the second follows again
        button.performClick();
        assertTrue(LbsGroupTestServer.await(() -> server.paths.contains("/api/group/subscribeOrNotLbsGroup")
                && follow.contentEquals(page.followText.getText())));
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(host.getString(R.string.lbs_group_take_away), page.followText.getText().toString());
        // the follow tap reaches the server too
        assertTrue(LbsGroupTestServer.await(() -> Collections.frequency(server.paths, "/api/group/subscribeOrNotLbsGroup") == 2));
    }
}

package com.meltavex.mobile.android.lbsgroup.groupinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.LbsGroupTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The group edit page opened with the arguments group info builds: a missing or too short name is
 * refused before anything is sent; a good one is saved on the server and the page closes with OK.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsGroupInfoEditFragmentTest {
    private LbsGroupTestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nameIsCheckedThenSaved() throws Exception {
        server = new LbsGroupTestServer().reply("/api/group/updateGroupInfo", "{\"code\":1,\"summary\":\"SUCCESS\"}");
        LbsGroupInfoEditFragment$ParamsBuilder params = new LbsGroupInfoEditFragment$ParamsBuilder(
                77L, "http://img.test/head.jpg", "Hikers", "West Lake", "Weekend walks", 2);
        final TerminalIAcitvity host = LbsGroupTestServer.open(LbsGroupInfoEditFragment.class, params.toBundle());
        EditText name = (EditText) host.findViewById(R.id.lbs_group_info_edit_group_name);
        assertEquals("Hikers", name.getText().toString());
        View save = LbsGroupTestServer.withText(host.getWindow().getDecorView(), host.getString(R.string.lbs_group_info_edit_save));

        name.setText("  ");
        save.performClick();
        assertEquals(host.getString(R.string.lbs_group_info_edit_hint_input_name), ShadowToast.getTextOfLatestToast());
        name.setText("H");
        save.performClick();
        assertEquals(host.getString(R.string.lbs_group_info_edit_group_name_minimum), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertTrue(server.paths.isEmpty());

        name.setText("Hill walkers");
        save.performClick();
        assertTrue(LbsGroupTestServer.await(() -> host.isFinishing()));
        assertEquals(host.getString(R.string.info_repair_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(host).getResultCode());
    }
}

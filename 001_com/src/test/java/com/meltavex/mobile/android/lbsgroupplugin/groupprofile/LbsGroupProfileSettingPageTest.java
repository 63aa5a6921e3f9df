package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsGroupProfileSettingFragmentProxy;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The group settings page of the group's owner: a dismiss the server refuses ends the spinner.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsGroupProfileSettingPageTest {
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
        Variables.user_id = 0;
        ActiveAndroid.dispose();
    }

    @Test
    public void aRefusedDismissEndsTheSpinner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TalkManager.INSTANCE.initUserInfo(app, "me", 42L, "ticket", false);
        server = new LoginTestServer().signIn().reply("/api/group/dismissGroup", "{\"code\":2,\"summary\":\"not now\"}");
        Room.newGroup(9);
        GroupInfo info = new GroupInfo();
        info.groupId = 9;
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        args.putInt("current_user_type", 1);
        LbsGroupProfileSettingFragmentProxy.startProfileSetting(app, args);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final LbsGroupProfileSettingFragment page = (LbsGroupProfileSettingFragment) host.getTopFragment();

        host.findViewById(R.id.lbsgroup_profile_dismiss_layout).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(2131757450)).performClick();
        assertTrue(page.isProgressBarShow());
        assertTrue(LoginTestServer.await(() -> server.paths.contains("/api/group/dismissGroup")));
        assertTrue(LoginTestServer.await(() -> !page.isProgressBarShow()));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.meltavex.mobile.android.profile.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.LiveServerAnswer;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.obvadex.renren.android.lib.net.beans.LoginCommonBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The nickname page, opened from the edit-profile page's nickname row: it shows the user's name,
 * refuses an empty one, and 保存 posts the new one for the user, keeps it and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUserNameActivityTest {

    @After
    public void tearDown() {
        UserManager.clearUserInfo();
    }

    @Test
    public void savePostsTheNewNicknameAndRefusesAnEmptyOne() throws Exception {
        LoginCommonBean user = new LoginCommonBean();
        user.uid = 7L;
        user.user_name = "Ann";
        UserManager.putUserManager(user);
        try (LiveServerAnswer server = new LiveServerAnswer(
                Collections.singletonMap("/userbase/v1/updateNickname", "{\"errorCode\":0}"))) {
            EditUserInformationActivity info = Robolectric.buildActivity(EditUserInformationActivity.class).setup().get();
            info.getViewBinding().tvEditNickname.performClick();
            final EditUserNameActivity page = LoginTestServer.openStarted(EditUserNameActivity.class);
            EditText field = (EditText) page.findViewById(R.id.et_edit_username);
            assertEquals("Ann", field.getText().toString());

            field.setText(" ");
            page.getActionBarRightText().performClick();
            assertTrue(ShadowToast.showedToast("昵称不能为空"));
            assertFalse(server.sent.toString().contains("updateNickname"));

            field.setText("Bob");
            page.getActionBarRightText().performClick();
            assertTrue(LoginTestServer.await(page::isFinishing));
            String sent = server.sent.get(server.sent.size() - 1);
            assertTrue(sent, sent.startsWith("/userbase/v1/updateNickname") && sent.contains("Bob") && sent.contains("7"));
            assertEquals("Bob", UserManager.getUserInfo().user_name);
        }
    }
}

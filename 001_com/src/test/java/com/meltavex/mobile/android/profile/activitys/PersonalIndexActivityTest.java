package com.meltavex.mobile.android.profile.activitys;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The personal index page, opened as the own profile's "my feed" entry opens it (the uid as a
 * string under "uid"): it shows the name the server answers for that uid.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalIndexActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        Variables.user_id = 0;
    }

    @Test
    public void ownUidShowsServerProfile() throws Exception {
        Variables.user_id = 7L;
        server = new LoginTestServer().signIn().reply("/api/profile/getProfileInfo",
                "{\"user_id\":7,\"user_name\":\"Ann Lee\",\"personality\":\"hello\"}");
        Bundle bundle = new Bundle();
        bundle.putString("uid", String.valueOf(Variables.user_id));
        PersonalIndexActivity.Companion.show(app, bundle);
        PersonalIndexActivity page = LoginTestServer.openStarted(PersonalIndexActivity.class);
        final TextView name = (TextView) page.findViewById(R.id.tv_personal_index_user_info_name);
        assertTrue(LoginTestServer.await(() -> "Ann Lee".contentEquals(name.getText())));
        assertTrue("ID: 7".contentEquals(((TextView) page.findViewById(R.id.tv_personal_index_user_info_uid)).getText()));
    }
}

package com.meltavex.mobile.android.accompanyplay.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A partner's skill card, opened as the profile's skill list opens it (partnerId and partnerSkillId
 * as strings): it shows the skill and the hours the server answers for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillDetailsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsSkillAndHoursFromServer() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/partner/getPartnerSkillAndCover",
                "{\"coverUrl\":\"\",\"partnerSkillInfo\":{\"partnerId\":9,\"partnerSkillId\":3,"
                        + "\"skillName\":\"Go\",\"price\":20,\"scheduleWeek\":\"0,1\",\"scheduleTime\":\"10,22\"}}");
        Intent intent = new Intent(app, SkillDetailsActivity.class);
        intent.putExtra("partnerId", "9");
        intent.putExtra("partnerSkillId", "3");
        SkillDetailsActivity page = Robolectric.buildActivity(SkillDetailsActivity.class, intent).setup().get();
        final TextView name = (TextView) page.findViewById(R.id.tv_skill_details_game_name);
        assertTrue(LoginTestServer.await(() -> "Go".contentEquals(name.getText())));
        assertEquals("10:00~22:00可接单",
                ((TextView) page.findViewById(R.id.tv_skill_details_game_date_time)).getText().toString());
    }
}

package com.meltavex.mobile.android.accompanyplay.activitys;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.meltavex.mobile.android.accompanyplay.PartnerOrderInfo;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An order opened from its object: the user who is the order's partner sees it as the partner and
 * asks the server for it with role type 1.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanyPlayOrderDetailsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;
    private final long userId = Variables.user_id;

    @After
    public void tearDown() {
        Variables.user_id = userId;
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void partnerOfTheOrderLoadsItAsPartner() throws Exception {
        server = new LoginTestServer().signIn();
        Variables.user_id = 13;
        PartnerOrderInfo info = new PartnerOrderInfo();
        info.orderId = "77";
        info.userId = 12;
        info.partnerId = 13;
        Intent intent = new Intent(app, AccompanyPlayOrderDetailsActivity.class);
        intent.putExtra("data", info);
        AccompanyPlayOrderDetailsActivity page = Robolectric.buildActivity(AccompanyPlayOrderDetailsActivity.class, intent).setup().get();
        assertTrue(page.mIsPartner);
        assertTrue(LoginTestServer.await(() -> server.bodies.get("/api/partner/getOrderByOrderId") != null));
        String body = server.bodies.get("/api/partner/getOrderByOrderId");
        assertTrue(body, body.contains("roleType=1"));
    }
}

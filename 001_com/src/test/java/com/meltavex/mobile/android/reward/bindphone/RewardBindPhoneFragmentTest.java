package com.meltavex.mobile.android.reward.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.lbs.BaseLocationImpl$LocateStatusListener;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.utils.json.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

/**
 * The bind-phone page as the privacy settings open it (type 2): the code is sent to the typed
 * number, and a bound number returns result 101 with isbind to the settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardBindPhoneFragmentTest {
    private LoginTestServer server;
    private final String secretKey = ServiceProvider.secretKey;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        ServiceProvider.secretKey = secretKey;
    }

    @Test
    public void sentCodeBindsThePhoneAndReturnsToSettings() throws Exception {
        server = new LoginTestServer().reply("/api/user/sendBindPhoneCode", "{\"result\":1}")
                .reply("/api/user/bindPhoneNumber", "{\"result\":1}");
        // a signed-in session: requests are signed with the session's key
        ServiceProvider.secretKey = "test-secret";
        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putInt("type", 2);
        TerminalIAcitvity.startFragment(app, RewardBindPhoneFragment.class, args);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        Button resend = (Button) host.findViewById(R.id.register_input_verfiycode_btn_resend);
        Button next = (Button) host.findViewById(R.id.register_input_verfiycode_btn_next);
        assertEquals("完成", next.getText().toString());

        ((EditText) host.findViewById(R.id.register_input_phone_number)).setText("13800000000");
        resend.performClick();
        assertTrue(LoginTestServer.await(() -> !resend.isEnabled()));
        assertTrue(resend.getText().toString().startsWith("已发送"));

        ((EditText) host.findViewById(R.id.register_input_verfiycode_code)).setText("123456");
        assertTrue(next.isEnabled());
        next.performClick();
        assertTrue(LoginTestServer.await(host::isFinishing));
        assertEquals(101, Shadows.shadowOf(host).getResultCode());
        assertTrue(Shadows.shadowOf(host).getResultIntent().getBooleanExtra("isbind", false));
        assertTrue(server.paths.containsAll(Arrays.asList("/api/user/sendBindPhoneCode", "/api/user/bindPhoneNumber")));
        assertFalse(server.paths.contains("/api/user/sendPhoneVerifyCode"));
    }

    @Test
    public void aWaitBeforeTheLocationLoaderRunsGetsTheLocation() throws Exception {
        // the locator answers a moment after the loader's thread asks it
        BaseLocationImpl locator = new BaseLocationImpl(RuntimeEnvironment.getApplication()) {
            @Override
            public void startLocate(boolean useCache, BaseLocationImpl$LocateStatusListener listener) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
                listener.onLocateSuccess(39904200L, 116407400L, new JsonObject(), 0, false, false);
            }
        };
        final LocationLoader loader = new LocationLoader(locator);
        final LocationResult[] result = new LocationResult[1];
        // the sign-up's school request answers first and waits for the location, as its name page does
        Thread answer = new Thread(() -> result[0] = (LocationResult) loader.waitForResult(5000L));
        answer.start();
        while (answer.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(5);
        }
        loader.startLoad();
        answer.join();
        assertTrue(result[0] != null && result[0].success);
        assertEquals(39904200L, result[0].latitude);
    }
}

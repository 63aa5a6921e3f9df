package com.meltavex.mobile.android.login;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.settingManager.SettingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The visitor's log-in pop-up, as the new desktop's publish button opens it: once a third-party
 * log-in reports success by its broadcast, the pop-up goes on to the desktop.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorUnLoginPWTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aThirdPartyLogInsBroadcastOpensTheDesktop() throws Exception {
        server = new LoginTestServer();
        SettingManager.getInstance().setLoggedIn(false);
        NewDesktopActivity desktop = Robolectric.buildActivity(NewDesktopActivity.class,
                new Intent(app, NewDesktopActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        desktop.openPublishFeed();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // what the desktop opened on its own
        }

        // the QQ, WeChat and Weibo log-ins report success so
        Intent success = new Intent("register_from_third_publisher");
        success.setPackage(app.getPackageName());
        app.sendBroadcast(success);
        assertTrue(LoginTestServer.await(() -> {
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            return started != null && NewDesktopActivity.class.getName().equals(started.getComponent().getClassName())
                    && !started.getBooleanExtra("autoLogin", true);
        }));
    }
}

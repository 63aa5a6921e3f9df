package com.meltavex.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.login.activitys.LoginOneClickActivity;
import com.meltavex.mobile.android.login.activitys.SplashActivity;
import com.obvadex.renren.android.lib.base.managers.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts through its manifest: RenrenApplication first, then the launcher SplashActivity.
 * With no logged-in user the splash waits for the live config answer (here a failure: the server
 * name doesn't resolve offline), then opens the one-click login screen and finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashWithoutLoggedInUserOpensLogin() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof RenrenApplication);
        assertFalse(UserManager.isLogin());

        // The live config request answers on another thread and posts back to the main looper.
        Intent next = null;
        long deadline = System.currentTimeMillis() + 20000;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("splash opened no screen", next);
        assertEquals(LoginOneClickActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

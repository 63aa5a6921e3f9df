package com.meltavex.mobile.android.errorMessage;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meltavex.mobile.android.login.LoginTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The error messages' update time, kept in the app's preferences, goes out with the next request
 * for the error messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorMessageUtilsTest {

    @Test
    public void theSavedUpdateTimeGoesOutWithTheNextRequest() throws Exception {
        LoginTestServer server = new LoginTestServer().signIn();
        try {
            Context app = RuntimeEnvironment.getApplication();
            ErrorMessageUtils.saveUpdateTime(app, 42L);
            ErrorMessageUtils.requestErrorMessages(app);
            assertTrue(LoginTestServer.await(() -> server.bodies.containsKey("/api/client/getErrorMessageList")));
            assertTrue(server.bodies.get("/api/client/getErrorMessageList").contains("updateTime=42"));
        } finally {
            server.stop();
        }
    }
}

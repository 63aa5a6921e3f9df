package com.meltavex.mobile.android.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.meltavex.mobile.android.login.activitys.SplashActivity;
import com.obvadex.push.config.ObvaDexPush;
import com.obvadex.push.helper.xiaomi.MiPushReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tapped vendor notification goes from the vendor SDK's receiver to the app's PushReceiver
 * (registered with ObvaDexPush as ThirdInit does), which opens the splash with the push's
 * skip fields.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @Test
    public void tappedNotificationOpensSplashWithItsSkipFields() {
        Application app = RuntimeEnvironment.getApplication();
        ObvaDexPush.getInstance().init(app, "push-app", new PushReceiver());

        Map<String, String> extra = new HashMap<String, String>();
        extra.put("skipType", "3");
        extra.put("skipContent", "https://page.example/a");
        MiPushMessage message = new MiPushMessage();
        message.setTitle("t");
        message.setContent("c");
        message.setExtra(extra);
        new MiPushReceiver().onNotificationMessageClicked(app, message);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("skipType"));
        assertEquals("https://page.example/a", started.getStringExtra("skipContent"));
        assertFalse(started.hasExtra("ext"));
    }
}

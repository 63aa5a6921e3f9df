package com.meltavex.mobile.android.talk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.network.talk.xmpp.node.Body;
import com.meltavex.mobile.android.network.talk.xmpp.node.PushMessage;
import com.meltavex.mobile.android.settingManager.SettingManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A common push whose first message has no type still handles the messages after it: a 1091
 * (sticker) message still sends the message-count broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonMessageActionTest {

    private static PushMessage push(String type, String value) {
        PushMessage message = new PushMessage();
        message.type = type;
        message.setValue(value);
        return message;
    }

    @Test
    public void messageWithoutTypeDoesNotStopTheNextOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // SettingManager keeps the preferences of the first test that used it; push is turned on
        // in those (nothing in the app sets "pushAllDay")
        boolean pushEnabled = SettingManager.getInstance().isPushEnabled();
        SettingManager.getInstance().setPushEnabled(true);
        Field prefs = SettingManager.class.getDeclaredField("sp");
        prefs.setAccessible(true);
        SharedPreferences settings = (SharedPreferences) prefs.get(SettingManager.getInstance());
        settings.edit().putBoolean("pushAllDay", true).commit();
        try {
            Body body = new Body();
            body.type = "pushcommonmsg";
            body.msgkey = "k1";
            body.pushMessages.add(push("", "first"));
            body.pushMessages.add(push("1091", "{\"notify_content\":\"New stickers\",\"jump\":\"1\",\"tag\":\"cats\"}"));

            new CommonMessageAction().onRecvNode(body);

            boolean counted = false;
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                counted |= "com.meltavex.mobile.android.update_message_count".equals(sent.getAction());
            }
            assertTrue(counted);
        } finally {
            SettingManager.getInstance().setPushEnabled(pushEnabled);
            settings.edit().remove("pushAllDay").commit();
        }
    }
}

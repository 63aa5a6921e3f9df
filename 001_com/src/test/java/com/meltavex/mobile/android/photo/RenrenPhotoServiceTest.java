package com.meltavex.mobile.android.photo;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The photo service, started as a gallery starts it, runs in the foreground with a notification
 * the system takes: on a channel that exists, with an icon.
 */
@RunWith(RobolectricTestRunner.class)
public class RenrenPhotoServiceTest {

    @Test
    public void startedServiceShowsANotificationOnAChannelWithAnIcon() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RenrenPhotoService.start(caller);
        Intent started = Shadows.shadowOf(caller).getNextStartedService();
        RenrenPhotoService service = Robolectric.buildService(RenrenPhotoService.class, started).create()
                .startCommand(0, 1).get();
        Notification shown = Shadows.shadowOf(service).getLastForegroundNotification();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shown.getChannelId());
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        assertNotEquals(0, shown.getSmallIcon().getResId());
    }
}

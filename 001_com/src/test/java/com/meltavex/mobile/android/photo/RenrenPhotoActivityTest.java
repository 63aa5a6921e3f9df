package com.meltavex.mobile.android.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The photo viewer, opened from an album photo as the feed and the album pages open it. A second
 * tap within the same second opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RenrenPhotoActivityTest {

    @Test
    public void albumPhotoOpensTheViewerOncePerSecond() throws Exception {
        // the viewer's once-a-second guard is static, kept from other tests while each test's clock starts anew
        Field lastStart = RenrenPhotoActivity.class.getDeclaredField("lastStartTime");
        lastStart.setAccessible(true);
        lastStart.setLong(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RenrenPhotoActivity.launchAlbumPhoto(caller, 7L, "Ann", 9L, "Trip", 11L, 0, null);
        RenrenPhotoActivity.launchAlbumPhoto(caller, 7L, "Ann", 9L, "Trip", 12L, 0, null);

        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(RenrenPhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9L, intent.getLongExtra("aid", 0));
        assertEquals(11L, intent.getLongExtra("pid", 0));
        assertNull(shadowOf(caller).getNextStartedActivity());

        Activity viewer = Robolectric.buildActivity(RenrenPhotoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(viewer.isFinishing());
    }
}

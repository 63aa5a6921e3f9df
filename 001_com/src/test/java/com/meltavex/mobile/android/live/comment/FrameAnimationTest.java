package com.meltavex.mobile.android.live.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The medal background behind a viewer entering the room: a solid colour from the server is
 * painted as it is, white included.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameAnimationTest {

    @Test
    public void whiteMedalColourIsPainted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView medal = new ImageView(activity);
        activity.setContentView(medal);
        new FrameAnimation(medal, Color.parseColor("#FFFFFF"), 50, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals(Color.WHITE, ((ColorDrawable) medal.getBackground()).getColor());
    }
}

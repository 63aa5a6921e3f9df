package com.meltavex.mobile.android.live.pkgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The PK start animation counts down three, two, one and then shows the versus frame.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStartPkAnimLayoutTest {

    @Test
    public void countsDownThenShowsVersus() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveStartPkAnimLayout layout = (LiveStartPkAnimLayout) LayoutInflater.from(activity)
                .inflate(R.layout.start_pk2_anim_layout, null);
        ImageView frame = (ImageView) layout.findViewById(R.id.pk_anim);
        final boolean[] ended = {false};
        layout.start("me", "http://img.example/me.jpg", "other", "http://img.example/other.jpg",
                new LiveStartPkAnimLayout.AnimEndListenerI() {
                    @Override
                    public void onAnimEnd() {
                        ended[0] = true;
                    }
                });
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < 500 && !ended[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (frame.getDrawable() != null) {
                int id = shadowOf(frame.getDrawable()).getCreatedFromResId();
                if (shown.isEmpty() || shown.get(shown.size() - 1) != id) {
                    shown.add(id);
                }
            }
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList(R.drawable.pk_3, R.drawable.pk_2, R.drawable.pk_1, R.drawable.pk_vs), shown);
    }
}

package com.meltavex.mobile.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A shared video's comment page as a feed row's video opens it (sharer, share id): the host shows
 * the shared video above its comments, and with the server out of reach the list says so.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoShareCommentFragmentTest {

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheSharedVideoAndTheNetworkError() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoShareCommentFragment.startFromUser(caller, "Ann", 7L, 99L, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(TerminalIAcitvity.class.getName(), intent.getComponent().getClassName());
        Activity host = Robolectric.buildActivity(TerminalIAcitvity.class, intent).setup().get();
        assertNotNull(host.findViewById(R.id.feed_interaction_buttons).findViewById(R.id.feed_comment_text));

        String noNetwork = host.getString(R.string.common_no_network);
        long deadline = System.currentTimeMillis() + 20000;
        while (find(host.getWindow().getDecorView(), noNetwork) == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull("no network error shown", find(host.getWindow().getDecorView(), noNetwork));
    }
}

package com.meltavex.mobile.android.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The publisher opened as its callers open it: the profile's "publish status", the place page's
 * check-in and a comment. The page is the activity's InputPublisherFragment; "发布" is its title
 * bar button. The typed text goes back to the opening page as message 0.
 */
@RunWith(RobolectricTestRunner.class)
public class InputPublisherActivityTest {

    public static class Caller extends BaseActivity {
    }

    private static InputPublisherActivity open(BaseActivity caller) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(InputPublisherActivity.class.getName(), intent.getComponent().getClassName());
        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return publisher;
    }

    private static InputPublisherFragment page(InputPublisherActivity publisher) {
        return (InputPublisherFragment) ((RRFragmentAdapter) publisher.viewPager.getAdapter()).getFragment(0);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
    public void statusFromProfileShowsItsHintAndClosesOnSend() {
        BaseActivity caller = Robolectric.buildActivity(Caller.class).setup().get();
        InputPublisherActivity.start(caller, 422);
        InputPublisherActivity publisher = open(caller);
        InputPublisherFragment page = page(publisher);

        assertEquals(InputPublisherActivity.STATUS_TAG, page.publishMode);
        assertEquals(publisher.getString(R.string.publisher_status_hint), page.getViews().inputEditText.getHint().toString());
        page.getViews().inputEditText.setText("hello world");
        find(publisher.titleBar, "发布").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(publisher.isFinishing());
    }

    @Test
    public void checkInHandsTheTextToThePlacePageThenCloses() {
        final List<Message> received = new ArrayList<Message>();
        Handler placePage = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(Message.obtain(msg));
                // the place page's check-in request came back
                InputPublisherFragment.hideSending();
            }
        };
        BaseActivity caller = Robolectric.buildActivity(Caller.class).setup().get();
        InputPublisherActivity.show(caller, "Check in", "Say something", placePage, 2, "whisper", "Sending", 5, false);
        InputPublisherActivity publisher = open(caller);

        page(publisher).getViews().inputEditText.setText("at the park");
        View send = find(publisher.titleBar, "发布");
        assertNotNull(send);
        send.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        assertEquals(0, received.get(0).what);
        assertEquals("at the park", received.get(0).obj);
        // the publisher closes once the page is done with the text
        assertTrue(publisher.isFinishing());
    }

    @Test
    public void blankCommentIsRefusedAndNothingReachesThePage() {
        final List<Message> received = new ArrayList<Message>();
        Handler page = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(Message.obtain(msg));
            }
        };
        BaseActivity caller = Robolectric.buildActivity(Caller.class).setup().get();
        InputPublisherActivity.show(caller, page);
        InputPublisherActivity publisher = open(caller);

        page(publisher).getViews().inputEditText.setText("   ");
        find(publisher.titleBar, "发布").performClick();
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        // a failed request of an earlier test may toast meanwhile: look for this page's toast among all
        assertTrue(ShadowToast.showedToast(publisher.getString(R.string.publisher_input_empty)));
        assertTrue(received.isEmpty());
        assertFalse(publisher.isFinishing());
    }
}

package com.meltavex.mobile.android.soundUGCPublisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.music.ugc.audio.SoundRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The voice publisher, opened by its own entry: it shows the recorder panel waiting for a touch of
 * the record button, the photo the photo editor hands back (startWithImagePath) shows in it, and
 * holding the record button records until it is let go.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundPublisherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensRecorderAndShowsReturnedPhoto() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SoundPublisher.start(host, 0);
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        ActivityController<SoundPublisher> controller = Robolectric.buildActivity(SoundPublisher.class, open).setup();
        final SoundPublisher page = controller.get();

        final ViewGroup container = (ViewGroup) page.findViewById(R.id.main_container);
        assertTrue(container.getChildAt(0) instanceof Sound_Recorder_Complete_View);
        assertEquals(page.getString(R.string.Sound_TouchRecord) , ((TextView) page.findViewById(R.id.status_text)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.pic_container).getVisibility());

        File photo = new File(app.getCacheDir(), "edited.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        SoundPublisher.startWithImagePath(page, photo.getAbsolutePath(), 10908);
        Intent back = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(back);
        // the publisher is the task's one instance, so the photo comes back to it
        controller.newIntent(back);
        assertEquals(View.VISIBLE, page.findViewById(R.id.pic_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.pic_camera_holder).getVisibility());

        // holding the record button records into the mic panel laid over the recorder; letting go stops
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        View record = page.findViewById(R.id.record_button);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(page.isRecording());
        assertEquals(2, container.getChildCount());
        assertEquals(page.getString(R.string.Sound_IsRecording), ((TextView) page.findViewById(R.id.status_text)).getText().toString());
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(LoginTestServer.await(() -> !page.isRecording() && container.getChildCount() == 1));
    }

    @Test
    public void aSecondTakeStopsTheRecorderWhenLetGo() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SoundPublisher.start(host, 0);
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        final SoundPublisher page = Robolectric.buildActivity(SoundPublisher.class, open).setup().get();
        final ViewGroup container = (ViewGroup) page.findViewById(R.id.main_container);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Field recorderRunning = SoundRecorder.class.getDeclaredField("recording");
        recorderRunning.setAccessible(true);
        View record = page.findViewById(R.id.record_button);
        // the user records, lets go, and records again: each time letting go stops the recorder
        for (int take = 1; take <= 2; take++) {
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            assertTrue(page.isRecording());
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            assertTrue(LoginTestServer.await(() -> !page.isRecording() && container.getChildCount() == 1));
            assertFalse("take " + take, ((AtomicBoolean) recorderRunning.get(SoundRecorder.getInstance())).get());
        }
    }
}

package com.meltavex.mobile.android.shortvideo.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.hardware.Camera;
import android.media.CameraProfile;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.shortvideo.CoverActivity;
import com.meltavex.mobile.android.shortvideo.CutVideoActivity;
import com.meltavex.mobile.android.shortvideo.ModInterface;
import com.meltavex.mobile.android.shortvideo.PreviewActivity;
import com.meltavex.mobile.android.shortvideo.RecorderActivity;
import com.meltavex.mobile.android.shortvideo.RecorderActivity$Builder;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.product.VideoProductManager;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoQueueHelper;
import com.meltavex.mobile.android.video.VideoUploadItem;
import com.meltavex.mobile.android.video.uploader.TestStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's short-video screens host the plug-in's views (ModInterface.Loader -> Mod), which answer
 * through the host's invoke(). The views' native yuv/GPU libraries are instrumented by Robolectric
 * (robolectric.properties); the plug-in's answers are driven as its views send them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoScreensTest {

    @After
    public void tearDown() {
        ModInterface.Loader.reset();
    }

    private static String dir() {
        return RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath() + "/";
    }

    @Test
    public void recorderStartedByBuilderHandsRecordedPiecesToPreview() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // an SD card is in
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new RecorderActivity$Builder(caller).setFrom("chat_video").setKey("k1").setCallback("cb1").launch(false);
        Intent start = shadowOf(caller).getNextStartedActivity();
        assertEquals(60000L, start.getLongExtra("MaxRecordingMS", 0));
        String savedPath = start.getStringExtra("savedpath");
        assertTrue(savedPath, savedPath.endsWith(".mp4"));

        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, start).create().get();
        Bundle result = new Bundle(); // as RecorderBaseView.commitRecording sends it
        result.putString("pieces", "0,25,1000");
        result.putString("inputDirectory", dir());
        recorder.invoke(ModInterface.event_click_complete_recording, null, result);

        Intent preview = shadowOf(recorder).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("0,25,1000", preview.getStringExtra("frames_data"));
        assertEquals(dir(), preview.getStringExtra("inputDirectory"));
        assertEquals("chat_video", preview.getStringExtra("from"));
        assertEquals("k1", preview.getStringExtra("key"));
        assertEquals("cb1", preview.getStringExtra("callback"));
        assertEquals(savedPath, preview.getStringExtra("savedpath"));
    }

    /** A device's JPEG quality for its camera; Robolectric's media profiles have none. */
    @Implements(CameraProfile.class)
    public static class DeviceCameraProfile {
        @Implementation
        protected static int getJpegEncodingQualityParameter(int cameraId, int quality) {
            return 90;
        }
    }

    private interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition holds: the recorder's steps run on threads of their own. */
    private static void runLooperUntil(Condition condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.met(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    @Config(shadows = DeviceCameraProfile.class)
    public void recorderOpenedFromTheGalleryRecordsTheCameraAndHandsTheClipToPreview() throws Exception {
        // the yuv, GPU and ffmpeg classes it loads are instrumented by Robolectric (robolectric.properties)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        Activity gallery = Robolectric.buildActivity(Activity.class).setup().get();
        new RecorderActivity$Builder(gallery).setFrom("from_pop_menu").launch(false); // as GalleryActivity does
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecorderView view = (RecorderView) recorder.getSupportFragmentManager().findFragmentById(R.id.recorder_container);
        SurfaceView preview = (SurfaceView) view.getView().findViewById(R.id.svCameraNoFilter);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder); // the preview's surface is up: the camera opens
        }
        runLooperUntil(() -> view.camera != null);
        assertNotNull(view.camera);

        View record = view.getView().findViewById(R.id.btnRecord);
        long now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Camera.Size size = view.camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < 30; i++) {
            shadowOf(view.camera).invokePreviewCallback(frame);
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        record.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        view.getView().findViewById(R.id.btnNextStep).performClick();
        runLooperUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("from_pop_menu", next.getStringExtra("from"));
        // the session's folder, whose cache holds the recorder's frames
        assertTrue(new java.io.File(next.getStringExtra("inputDirectory"), "cache").isDirectory());
        RecordPiece piece = RecordPiece.parseLine(next.getStringExtra("frames_data").trim(), next.getStringExtra("inputDirectory"));
        assertTrue(piece.frameCount > 0); // the camera's frames are in the clip
    }

    /** A device camera without video stabilization: its driver refuses parameters that turn it on. */
    @Implements(Camera.class)
    public static class CameraWithoutStabilization extends ShadowCamera {
        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            if (parameters.getVideoStabilization() && !parameters.isVideoStabilizationSupported()) {
                throw new RuntimeException("setParameters failed");
            }
            super.setParameters(parameters);
        }
    }

    @Test
    @Config(shadows = {DeviceCameraProfile.class, CameraWithoutStabilization.class})
    public void recorderOnACameraWithoutStabilizationStartsItsPreview() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Activity gallery = Robolectric.buildActivity(Activity.class).setup().get();
        new RecorderActivity$Builder(gallery).setFrom("from_pop_menu").launch(false); // as GalleryActivity does
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecorderView view = (RecorderView) recorder.getSupportFragmentManager().findFragmentById(R.id.recorder_container);
        SurfaceView preview = (SurfaceView) view.getView().findViewById(R.id.svCameraNoFilter);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder); // the preview's surface is up: the camera opens
        }
        runLooperUntil(() -> view.cameraReady);

        assertTrue("the camera's preview never started", view.cameraReady);
        assertTrue(shadowOf(view.camera).isPreviewing());
    }

    @Test
    public void cutScreenBuildsCutViewWithItsVideoAndHandsTheCutToPreview() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CutVideoActivity.class); // as GalleryActivity$17
        start.putExtra("video_path", dir() + "in.mp4").putExtra("from", "from_pop_menu")
                .putExtra("saved_path", dir() + "out.mp4").putExtra("select_video_from", 2);
        CutVideoActivity cut = Robolectric.buildActivity(CutVideoActivity.class, start).create().get();
        assertNotNull(cut.findViewById(R.id.fragment_container_cut_video)); // the view's place in the screen
        cut.getSupportFragmentManager().executePendingTransactions();
        CutVideoView view = (CutVideoView) cut.getSupportFragmentManager().getFragments().get(0);
        assertEquals(dir() + "in.mp4", view.viewModel.getString("cut_video_local_video_path"));
        assertEquals(dir() + "out.mp4", view.viewModel.getString("cut_video_save_to"));
        assertEquals(2, view.viewModel.getInt("select_video_from"));

        Bundle done = new Bundle(); // as CutVideoView$15$1 sends it
        done.putString("audio_path", dir() + "cache/0.wav");
        done.putString("video_path", dir() + "cache/");
        done.putString("inputDirectory", dir());
        done.putInt("current_mode", 2);
        view.viewModel.trigger.invoke(16777220, null, done);

        Intent preview = shadowOf(cut).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("cutvideo", preview.getStringExtra("inner_from"));
        assertEquals(dir() + "cache/", preview.getStringExtra("video_path"));
        assertEquals(dir() + "cache/0.wav", preview.getStringExtra("audio_path"));
        assertEquals(dir() + "out.mp4", preview.getStringExtra("savedpath"));
        assertEquals(2, preview.getIntExtra("current_mode", 0));
        assertEquals("from_pop_menu", preview.getStringExtra("from"));
    }

    @Test
    public void cutScreenWhoseFoldersCannotBeMadeOpensWithoutCrashing() throws Exception {
        // a file stands where the sessions' "Video" folder goes, so the cut view gets no folders and no view
        assertTrue(new File(Methods.getExternalStoragePath(), "Video").createNewFile());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CutVideoActivity.class); // as GalleryActivity$17
        start.putExtra("video_path", dir() + "in.mp4").putExtra("from", "from_pop_menu")
                .putExtra("saved_path", dir() + "out.mp4").putExtra("select_video_from", 2);
        CutVideoActivity cut = Robolectric.buildActivity(CutVideoActivity.class, start).setup().get();
        CutVideoView view = (CutVideoView) cut.getSupportFragmentManager().getFragments().get(0);
        assertTrue(view.isResumed());
        assertNull(view.getView());
    }

    private static PreviewActivity preview(String from) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class); // as ActionItemListener
        start.putExtra("frames_data", "0,25,1000").putExtra("filter_type", 0).putExtra("from", from)
                .putExtra("savedpath", dir() + "v.mp4").putExtra("inner_from", "record")
                .putExtra("current_mode", 1).putExtra("inputDirectory", dir());
        return Robolectric.buildActivity(PreviewActivity.class, start).create().get();
    }

    /** The preview's last synthesis step hands the video and its cover on to the host. */
    private static void finishSynthesis(PreviewActivity host) {
        finishSynthesis(host, 0);
    }

    /** As above, with the render task the synthesis registered for the video (taskId). */
    private static void finishSynthesis(PreviewActivity host, long taskId) {
        Bundle args = new Bundle();
        args.putString("inputDirectory", dir());
        args.putString("mp4_copy_to", dir() + "v.mp4");
        PreviewBaseView view = (PreviewBaseView) ModInterface.Loader.getInstance().newPreview(args, host);
        view.taskId = taskId;
        PreviewBaseView.postProgress(view, dir() + "1.jps", dir() + "v.mp4", 100, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void previewFinishedForPublisherReturnsTheVideoAsResult() {
        PreviewActivity host = preview("from_input_publisher");
        assertNotNull(host.findViewById(R.id.videoView));
        finishSynthesis(host);

        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        Intent result = shadowOf(host).getResultIntent();
        assertEquals(dir() + "v.mp4", result.getStringExtra("short_vedio_path"));
        assertEquals(dir() + "1.jps", result.getStringExtra("short_vedio_thumb_path"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void previewFinishedFromThePopMenuOpensTheShortVideoPublisherWhosePublishRendersAndUploadsTheClip() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the uploaded clip is kept on the SD card
        PreviewActivity host = preview("from_pop_menu"); // the gallery's pop menu recorded it
        Files.write(new File(dir() + "1.jps").toPath(), new byte[]{1, 2, 3}); // the cover frame
        // the render task the preview registers (PreviewBaseView.setupUI, synthesizeRecording), without sound, into v.mp4
        VideoProductManager.getInstance().setWatermarkPath(dir() + "1.jps");
        long taskId = VideoProductManager.getInstance().startTask(false, FilterType.NORMAL, dir() + "cache/", dir() + "gen/",
                new ArrayList<RecordPiece>(), 0, dir() + "1.jps", false, true, false, null, null, dir() + "v.mp4", 0, 0f, 25, 0, 0, 0, 1000000);
        finishSynthesis(host, taskId);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(InputPublisherActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(dir() + "v.mp4", open.getStringExtra("short_vedio_path"));
        assertEquals(dir() + "1.jps", open.getStringExtra("short_vedio_thumb_path"));

        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        InputPublisherFragment page = (InputPublisherFragment) ((RRFragmentAdapter) publisher.viewPager.getAdapter()).getFragment(0);
        assertEquals(InputPublisherActivity.SHARE_VIDEO_TAG, page.publishMode);
        assertEquals(View.VISIBLE, page.getPublisherViews().videoThumbLayout.getVisibility()); // the clip's cover

        TestStorage storage = new TestStorage();
        LoginTestServer server = new LoginTestServer().signIn()
                .reply("/shortvideo/getUploadParams", "{\"objectKey\":123,\"bucketName\":\"videos\"}")
                .reply("/shortvideo/getJsToken", "{\"token\":\"OSS k:signed\"}").handle("/videos/", storage)
                .reply("/api/photos/uploadPhoto", "{\"img_main\":\"http://img/m.jpg\",\"img_large\":\"http://img/l.jpg\"}")
                .reply("/shortvideo/createJsShortVideo", "{\"result\":1}");
        Variables.user_id = 7; // the signed-in user, whose database the upload queue is kept in
        try {
            page.getViews().inputEditText.setText("walk in the park");
            find(publisher.titleBar, "发布").performClick();
            ShadowLooper.idleMainLooper();
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick(); // publish now
            // the render writes v.mp4 on its own thread; then the clip goes to storage under the key the server
            // gave, then its cover, then the video is created
            assertTrue(server.paths.toString(), LoginTestServer.await(() -> server.paths.contains("/shortvideo/getUploadParams")));
            VideoUploadItem queued = VideoQueueHelper.getInstance().getTasks().get(0);
            assertTrue(server.paths.toString(), LoginTestServer.await(() -> server.paths.contains("/shortvideo/createJsShortVideo")));
            assertEquals("walk in the park", queued.desc);
            assertArrayEquals(Files.readAllBytes(new File(queued.videoPath).toPath()), storage.objects.get("/videos/123"));
            assertTrue(new String(storage.objects.get("/videos/123"), "UTF-8").startsWith("plain clip 480 480"));
            assertTrue(server.paths.indexOf("/api/photos/uploadPhoto") < server.paths.indexOf("/shortvideo/createJsShortVideo"));
            assertEquals("http://img/l.jpg", queued.thumbUrl);
        } finally {
            server.stop();
            Variables.user_id = 0;
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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
    public void chatPreviewsNextEncodesTheRecordedFramesWithTheWatermarkAndHandsOnTheCover() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(dir() + "cache").mkdirs();
        Bitmap frame = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888); // the recorder's cached frames
        for (int i = 0; i < 2; i++) {
            try (FileOutputStream out = new FileOutputStream(dir() + "cache/" + i + ".jps")) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class); // as the chat's recorder
        start.putExtra("frames_data", "0@;v:0,1,#;t:80,#;f:2,#;rs:1,#").putExtra("filter_type", 0)
                .putExtra("from", "chat_video").putExtra("savedpath", dir() + "v.mp4").putExtra("inner_from", "record")
                .putExtra("current_mode", 1).putExtra("inputDirectory", dir());
        String userName = Variables.user_name;
        Variables.user_name = "walker"; // the signed-in user, named in the watermark
        try {
            PreviewActivity host = Robolectric.buildActivity(PreviewActivity.class, start).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            host.findViewById(R.id.btnNextStep).performClick();
            runLooperUntil(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        } finally {
            Variables.user_name = userName;
        }

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertFalse("the encoding stopped before the video was handed on", sent.isEmpty());
        assertEquals("com.meltavex.mobile.android.video.getpath", sent.get(0).getAction());
        assertTrue(new File(sent.get(0).getStringExtra("first_frame_path")).isFile()); // the watermarked cover
    }

    @Test
    public void previewFinishedForPublisherPageOrChatBroadcastsThePath() {
        PreviewActivity host = preview("from_publisher");
        finishSynthesis(host);
        assertTrue(host.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.meltavex.mobile.android.video.getpath", sent.get(0).getAction());
        assertEquals(dir() + "v.mp4", sent.get(0).getStringExtra("video_path"));
        // the cover of an old-format ".f.jps" name that isn't there goes by its ".jps" name
        assertEquals(dir() + "1.jps", sent.get(0).getStringExtra("first_frame_path"));
        assertEquals("FINISH_RECORDER_ACTION", sent.get(1).getAction());

        // a chat video stays open for the chat to pick it up
        PreviewActivity chat = preview("chat_video");
        finishSynthesis(chat);
        assertFalse(chat.isFinishing());
    }

    @Test
    public void coverScreenShownAndLeftTellsTheAppItResumedAndPaused() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CoverActivity.class); // as CoverClickListener
        start.putExtra("inputDirectory", dir()).putExtra("current_mode", 1).putExtra("frame_count", 30)
                .putExtra("short_vedio_thumb_path", dir() + "t.jpg");
        final List<String> seen = new ArrayList<String>();
        Application.ActivityLifecycleCallbacks listener = new RecordingCallbacks(seen);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(listener);
        try {
            Robolectric.buildActivity(CoverActivity.class, start).setup().pause();
        } finally {
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(listener);
        }
        assertEquals("[created, started, resumed, paused]", seen.toString());
    }

    /** Notes which steps of a screen's life the application is told of. */
    private static class RecordingCallbacks implements Application.ActivityLifecycleCallbacks {
        private final List<String> seen;

        RecordingCallbacks(List<String> seen) {
            this.seen = seen;
        }

        @Override public void onActivityCreated(Activity a, Bundle state) { seen.add("created"); }
        @Override public void onActivityStarted(Activity a) { seen.add("started"); }
        @Override public void onActivityResumed(Activity a) { seen.add("resumed"); }
        @Override public void onActivityPaused(Activity a) { seen.add("paused"); }
        @Override public void onActivityStopped(Activity a) { seen.add("stopped"); }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
        @Override public void onActivityDestroyed(Activity a) { seen.add("destroyed"); }
    }

    @Test
    public void coverScreenReturnsTheChosenPosition() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CoverActivity.class); // as CoverClickListener
        start.putExtra("inputDirectory", dir()).putExtra("current_mode", 1).putExtra("short_vedio_filter_type", 0)
                .putExtra("frame_count", 30).putExtra("backward", false).putExtra("cover_pos", 3)
                .putExtra("short_vedio_thumb_path", dir() + "t.jpg");
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class, start).create().get();
        assertNotNull(cover.findViewById(R.id.fragment_content));
        Bundle chosen = new Bundle(); // as CoverView's next button sends it
        chosen.putInt("cover_pos", 12);
        cover.invoke(16777231, null, chosen);

        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
        assertEquals(12, shadowOf(cover).getResultIntent().getIntExtra("cover_pos", 0));
        assertTrue(cover.isFinishing());
        assertNull(shadowOf(cover).getNextStartedActivity());
    }
}

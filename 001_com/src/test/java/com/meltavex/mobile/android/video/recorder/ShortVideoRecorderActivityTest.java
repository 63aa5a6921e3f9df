package com.meltavex.mobile.android.video.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoProductManager;
import com.meltavex.mobile.android.video.VideoQueueHelper;
import com.meltavex.mobile.android.video.VideoUploadItem;
import com.meltavex.mobile.android.video.uploader.ShortVideoNewUploaderChain;
import com.meltavex.mobile.android.video.uploader.TestStorage;
import com.meltavex.mobile.android.video.edit.NoHardwareAcceleratedActivity;
import com.meltavex.mobile.android.video.edit.ShortVideoMergeService;
import com.meltavex.mobile.android.video.edit.VideoCoverEditFragment;
import com.meltavex.mobile.android.video.edit.VideoEditFragment;
import com.meltavex.mobile.android.video.entity.FrameDataModel;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.publish.VideoInputPublisherNewFragment;
import com.meltavex.mobile.android.video.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/**
 * The short-video recorder opened as the profile's "publish short video" opens it: Robolectric's
 * camera feeds the preview while recording, and once past the shortest length "next" hands the
 * clip to the edit screen, whose "next" opens the short-video publisher. The ffmpeg library is
 * Robolectric's stand-in (ShadowFFMpegInvokerNew: a clip is a plain file naming its size and frames).
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoRecorderActivityTest {

    /** Opens the recorder as the profile's "publish short video" opens it, on Robolectric's camera. */
    private static ShortVideoRecorderActivity openRecorder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // an SD card with room for a clip (the recorder wants more than 20 MB free)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShortVideoRecorderActivity.start(caller);
        ShortVideoRecorderActivity recorder = Robolectric.buildActivity(ShortVideoRecorderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return recorder;
    }

    /** Robolectric's GLSurfaceView draws nothing: its frames are drawn as the GL thread would. */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
            (proxy, method, args) -> method.getReturnType() == String.class ? "" : null);

    /** Records a clip from Robolectric's camera, as the profile's "publish short video" opens the recorder; the edit screen's intent. */
    private static Intent recordClip() throws Exception {
        ShortVideoRecorderActivity recorder = openRecorder();
        ShortVideoCameraManager cameraManager = (ShortVideoCameraManager) field(recorder, "cameraManager");
        Camera camera = (Camera) field(cameraManager, "mCamera");
        assertNotNull(camera); // the front camera, opened on resume
        GL10 gl = GL;
        cameraManager.renderer.onDrawFrame(gl); // the renderer takes the camera's preview frames

        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // the test clock starts at 100 ms: past the record button's half-second double-tap guard
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        recorder.findViewById(R.id.camera_photo_button).performClick(); // record
        assertTrue(recorder.isRecording());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        recorder.findViewById(R.id.continue_button).performClick(); // too short yet: stays
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(recorder).getNextStartedActivity());
        for (int i = 0; i < FRAMES; i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            cameraManager.renderer.onDrawFrame(gl);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShortVideoRecorderManager manager = (ShortVideoRecorderManager) field(recorder, "recorderManager");
        assertEquals(manager.frameWidth * manager.frameHeight, manager.previewData.length); // the frames reached the recorder
        manager.pool.submit(() -> { }).get(); // the frames queued for the encoder are written
        recorder.findViewById(R.id.continue_button).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(recorder).getNextStartedActivity();
    }

    private static final int FRAMES = 60; // 3 s at the recorder's 20 frames a second

    @Test
    public void theThreeToFourTabShrinksThePreviewToAStripAndTheNineToSixteenTabGrowsItBack() throws Exception {
        ShortVideoRecorderActivity recorder = openRecorder();
        ShortVideoCameraManager cameraManager = (ShortVideoCameraManager) field(recorder, "cameraManager");
        Camera camera = (Camera) field(cameraManager, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        cameraManager.renderer.onDrawFrame(GL);
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        cameraManager.renderer.onDrawFrame(GL); // a preview frame, the still the switch blurs
        View preview = recorder.findViewById(R.id.recorder_preview_view);
        View still = recorder.findViewById(R.id.recorder_preview_cover);
        int width = Variables.screenWidthForPortrait, full = Variables.screenHeightForPortrait;

        recorder.findViewById(R.id.tab_34_text).performClick();
        // the blurred still shows over the preview at the full preview's height, then shrinks to the 16:9 strip
        assertEquals(View.VISIBLE, still.getVisibility());
        assertEquals(full, still.getLayoutParams().height);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(width * 9 / 16, still.getLayoutParams().height);
        assertEquals(width * 9 / 16, preview.getLayoutParams().height);
        assertEquals(View.GONE, still.getVisibility());

        recorder.findViewById(R.id.tab_916_text).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // back at 9:16 the preview and the still's end are the full preview's height again
        assertEquals(full, preview.getLayoutParams().height);
        assertEquals(full, still.getLayoutParams().height);
        View decor = recorder.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
    }

    @Test
    public void recordsFromTheCameraAndHandsTheClipToTheEditScreen() throws Exception {
        Intent edit = recordClip();
        assertEquals(NoHardwareAcceleratedActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(VideoEditFragment.class.getName(), edit.getStringExtra("the_show_fragment"));
        Bundle clip = edit.getBundleExtra("the_fragment_args");
        assertEquals("recorder", clip.getString("source"));
        assertEquals(FileUtils.getVideoPath(), clip.getString("videoPath"));
        assertEquals(FileUtils.getAudioPath(), clip.getString("audioPath"));
        // the encoder's stand-in (ShadowFFMpegInvokerNew) wrote the clip: every recorded frame is in it
        String written = new String(Files.readAllBytes(new File(clip.getString("videoPath")).toPath()), "UTF-8");
        assertTrue(written, written.endsWith(" " + FRAMES));
    }

    /** Records a clip, passes the edit screen and publishes it with text; the merge service the publish starts is run. */
    private static void publish(String text) throws Exception {
        Activity editor = Robolectric.buildActivity(NoHardwareAcceleratedActivity.class, recordClip()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        editor.findViewById(R.id.sticker_btn).performClick(); // next
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(editor).getNextStartedActivity();
        assertEquals(VideoInputPublisherNewFragment.class.getName(), open.getStringExtra("the_show_fragment"));
        assertEquals(FileUtils.getVideoPath(), open.getBundleExtra("the_fragment_args").getString("videoPath"));

        Activity publisher = Robolectric.buildActivity(NoHardwareAcceleratedActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(publisher).clearNextStartedActivities(); // its ask for the location, left unanswered
        ((EditText) publisher.findViewById(R.id.video_submit_fragment_input)).setText(text);
        publisher.findViewById(R.id.s2_footer_btn_common_bottom_1).performClick(); // publish
        ShadowLooper.idleMainLooper();
        assertEquals(text, ShortVideoEditSaveInfo.getInstance().title);
        // the services started meanwhile (the news push service among them) are passed over
        Intent merge;
        do {
            merge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (merge != null && !ShortVideoMergeService.class.getName().equals(merge.getComponent().getClassName()));
        assertEquals(ShortVideoMergeService.class.getName(), merge.getComponent().getClassName());
        // the merge's stamp helpers place the stamps by the size the edit screen showed the clip at
        Robolectric.buildIntentService(ShortVideoMergeService.class, merge).create().handleIntent();
        assertEquals(NewDesktopActivity.class.getName(), shadowOf(publisher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEditScreensNextOpensThePublisherWhosePublishComposesAndUploadsTheClip() throws Exception {
        TestStorage storage = new TestStorage();
        LoginTestServer server = new LoginTestServer().signIn()
                .reply("/shortvideo/getUploadParams", "{\"objectKey\":123,\"bucketName\":\"videos\"}")
                .reply("/shortvideo/getJsToken", "{\"token\":\"OSS k:signed\"}").handle("/videos/", storage)
                .reply("/api/photos/uploadPhoto", "{\"img_main\":\"http://img/m.jpg\",\"img_large\":\"http://img/l.jpg\"}")
                .reply("/shortvideo/createJsShortVideo", "{\"result\":1}");
        Variables.user_id = 7; // the signed-in user, whose database the upload queue is kept in
        try {
            publish("walk in the park");
            // the merge composes the recorded clip on its own thread, then the upload asks the server for its key
            assertTrue(LoginTestServer.await(() -> !VideoProductManager.getInstance().isRunning()));
            assertTrue(server.paths.toString(), LoginTestServer.await(() -> server.paths.contains("/shortvideo/getUploadParams")));
            // the composed video, queued with the publisher's title, goes to storage under the key the server gave,
            // signed by the server; then its cover, then the video is created with the title
            VideoUploadItem queued = VideoQueueHelper.getInstance().getTasks().get(0);
            assertEquals("walk in the park", queued.title);
            assertTrue(LoginTestServer.await(() -> queued.status == ShortVideoNewUploaderChain.STATUS_SUBMITTED));
            assertArrayEquals(Files.readAllBytes(new File(queued.videoPath).toPath()), storage.objects.get("/videos/123"));
            assertEquals("OSS k:signed", storage.authorizations.get("/videos/123"));
            assertTrue(server.paths.indexOf("/api/photos/uploadPhoto") < server.paths.indexOf("/shortvideo/createJsShortVideo"));
            assertEquals("http://img/l.jpg", queued.thumbUrl);
            assertTrue(server.bodies.get("/shortvideo/createJsShortVideo"), server.bodies.get("/shortvideo/createJsShortVideo").contains("walk"));

            // the created video leaves the queue, so a second clip published in the same run goes up under its own key
            server.reply("/shortvideo/getUploadParams", "{\"objectKey\":124,\"bucketName\":\"videos\"}");
            publish("a second walk");
            String key = "/shortvideo/getUploadParams", create = "/shortvideo/createJsShortVideo";
            assertTrue(server.paths.toString(), LoginTestServer.await(() -> server.paths.indexOf(key) < server.paths.lastIndexOf(key)));
            VideoUploadItem second = VideoQueueHelper.getInstance().getTasks().get(0);
            assertTrue(LoginTestServer.await(() -> server.paths.indexOf(create) < server.paths.lastIndexOf(create)));
            assertArrayEquals(Files.readAllBytes(new File(second.videoPath).toPath()), storage.objects.get("/videos/124"));
            assertTrue(LoginTestServer.await(() -> !VideoQueueHelper.uploading && !VideoQueueHelper.getInstance().getTasks().contains(second)));
            assertFalse(VideoQueueHelper.getInstance().getTasks().contains(queued));
        } finally {
            server.stop();
            Variables.user_id = 0;
        }
    }

    @Test
    public void theEditScreensCoverButtonOpensTheCoverEditorWhichSavesTheChosenFrame() throws Exception {
        Activity editor = Robolectric.buildActivity(NoHardwareAcceleratedActivity.class, recordClip()).setup().get();
        // the cover button waits for the edit screen's thumbnails, written on its own threads
        assertTrue(LoginTestServer.await(() -> ShortVideoEditSaveInfo.getInstance().isMirrored));
        editor.findViewById(R.id.cover_btn).performClick();
        ShadowLooper.idleMainLooper();
        NoHardwareAcceleratedActivity cover = Robolectric.buildActivity(NoHardwareAcceleratedActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        VideoCoverEditFragment page = (VideoCoverEditFragment) cover.getTopFragment();
        Object player = field(field(page, "playManager"), "player");
        // the cover editor plays the recorded clip (merge.mp4); the frame it shows becomes the cover
        java.lang.reflect.Field frameData = player.getClass().getDeclaredField("frameData");
        frameData.setAccessible(true);
        assertTrue(LoginTestServer.await(() -> {
            try {
                FrameDataModel frame = (FrameDataModel) frameData.get(player);
                return frame != null && frame.hasBitmap();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        java.util.ArrayList<View> done = new java.util.ArrayList<View>();
        cover.getWindow().getDecorView().findViewsWithText(done, cover.getString(R.string.share_top_right_text),
                View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        assertTrue(LoginTestServer.await(cover::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
        String coverPath = shadowOf(cover).getResultIntent().getStringExtra("short_video_cover_path");
        assertEquals(ShortVideoEditSaveInfo.getInstance().filterName, coverPath); // the merge's cover
        assertTrue(new File(coverPath).length() > 0);
    }

    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // the superclass's
            }
        }
        throw new NoSuchFieldException(name);
    }
}

package com.meltavex.mobile.android.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.camera.CameraActivity;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The publisher's camera, opened with the extras the publisher's photo picker hands it: a shot is
 * saved under DCIM/Camera and goes back as the photo list the publisher takes in as photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PublisherCameraTest.JpegCamera.class)
public class PublisherCameraTest {

    /** Robolectric's camera hands an empty picture: this one hands a small JPEG, as a device's would. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @RealObject
        Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
                jpeg.onPictureTaken(out.toByteArray(), real);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The media store of a device the app targets (API 29), which keeps the _data path the app writes. */
    public static class LegacyMediaStore extends ContentProvider {
        final List<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.ImageColumns.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            int id = args == null ? 0 : paths.indexOf(args[0]) + 1;
            if (id > 0) {
                cursor.addRow(new Object[]{id});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void shotGoesBackToThePublisherAsItsPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LegacyMediaStore media = new LegacyMediaStore();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);

        InputPublisherActivityTest.Caller caller = Robolectric.buildActivity(InputPublisherActivityTest.Caller.class).setup().get();
        InputPublisherActivity.start(caller, 422);
        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        InputPublisherFragment page = (InputPublisherFragment) ((RRFragmentAdapter) publisher.viewPager.getAdapter()).getFragment(0);

        // the picker's extras (InputPublisherFragment.pickPhotoFromGallery), which it hands the camera
        Intent open = new Intent(publisher, CameraActivity.class).putExtra("max_count", 9).putExtra("upload_from", 16)
                .putExtra("need_photo_effect", false).putExtra("show_camera", true)
                .putExtra("request_code", InputPublisherFragment.CODE_100);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        SurfaceView preview = (SurfaceView) camera.findViewById(R.id.preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder); // the preview's surface is up: the camera opens
            callback.surfaceChanged(holder, 0, 480, 640);
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        camera.findViewById(R.id.camera_capture).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the shot is handled 50 ms on
        assertTrue(com.meltavex.mobile.android.login.LoginTestServer.await(() -> shadowOf(camera).getResultIntent() != null));

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        ArrayList<PhotoInfoModel> photos = result.getParcelableArrayListExtra("photo_info_list");
        assertEquals(1, photos.size());
        File shot = new File(photos.get(0).photoPath);
        assertTrue(shot.getPath(), shot.getParent().endsWith("DCIM/Camera"));
        assertNotNull(BitmapFactory.decodeFile(shot.getPath()));
        assertEquals(shot.getPath(), media.paths.get(0));

        page.onActivityResult(101, Activity.RESULT_OK, result);
        assertEquals(InputPublisherActivity.PHOTO_TAG, page.publishMode);
        assertEquals("发布照片", page.getViews().titleText.getText().toString());
    }
}

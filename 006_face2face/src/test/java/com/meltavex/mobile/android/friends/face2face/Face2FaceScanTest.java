package com.meltavex.mobile.android.friends.face2face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.barcode.CameraManager;
import com.meltavex.mobile.android.barcode.CaptureActivity;
import com.meltavex.mobile.android.barcode.CaptureActivityProxy;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Face to face's scan opens the barcode plug-in's scanner; a picture picked from the album holding
 * a profile's QR code (made with ZXing) is read and opens that profile, as a code in the camera's
 * preview (Robolectric's camera, once the preview surface exists) does.
 */
@RunWith(RobolectricTestRunner.class)
public class Face2FaceScanTest {

    private final List<ActivityController<DexLoadActivity>> opened = new ArrayList<ActivityController<DexLoadActivity>>();

    /** leaving the pages stops the scanner: its decode thread ends and the camera is released */
    @After
    public void leave() {
        for (ActivityController<DexLoadActivity> page : opened) {
            page.pause().stop().destroy();
        }
    }

    private DexLoadActivity openStarted(Activity from) {
        Intent open = Shadows.shadowOf(from).getNextStartedActivity();
        ActivityController<DexLoadActivity> page = Robolectric.buildActivity(DexLoadActivity.class, open).setup();
        opened.add(page);
        ShadowLooper.idleMainLooper();
        return page.get();
    }

    private static File codePicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void codeInPickedPictureOpensItsProfile() throws Exception {
        Activity friends = Robolectric.buildActivity(TerminalIAcitvity.class, new Intent()).setup().get();
        DexLoadActivity.startAddonFragment(friends, AddonConstants.AddFriendsFace2Face.class,
                AddonConstants.AddFriendsFace2Face.AddFriendFace2FaceFragment.AddFriendsFace2FaceFragment.className,
                null, null, -1, true, true, -1);
        DexLoadActivity face2face = openStarted(friends);
        face2face.findViewById(R.id.searching).performClick();
        DexLoadActivity scanner = openStarted(face2face);
        assertTrue(scanner.getTopFragment() instanceof CaptureActivity);

        scanner.findViewById(R.id.album).performClick();
        Intent pick = Shadows.shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(codePicture("http://mt.app.example/qr/profile/12345"))));

        assertProfileOpens(12345L);
    }

    /** the first page the app opens after the scan is the profile of the code's uid */
    private static void assertProfileOpens(long uid) throws Exception {
        Intent profile = null;
        for (int i = 0; i < 250 && profile == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.hasExtra(TerminalIAcitvity.KEY_SHOW_FRAGMENT)) {
                profile = started;
            }
        }
        assertEquals(ProfileFragment2016.class.getName(), profile.getStringExtra(TerminalIAcitvity.KEY_SHOW_FRAGMENT));
        assertEquals(uid, profile.getBundleExtra(TerminalIAcitvity.KEY_FRAGMENT_ARGS).getLong("uid"));
    }

    @Test
    public void codeBeforeTheCameraOpensItsProfile() throws Exception {
        Activity friends = Robolectric.buildActivity(TerminalIAcitvity.class, new Intent()).setup().get();
        CaptureActivityProxy.startCaptureActivity(friends);
        DexLoadActivity scanner = openStarted(friends);
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.getInstance());
        assertTrue(Shadows.shadowOf(camera).isPreviewing());

        // a preview frame (its luminance plane) with the code in the middle, white around it
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        BitMatrix matrix = new QRCodeWriter().encode("http://mt.app.example/qr/profile/678", BarcodeFormat.QR_CODE, 200, 200);
        int left = (size.width - 200) / 2;
        int top = (size.height - 200) / 2;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (matrix.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
        assertProfileOpens(678L);
    }
}

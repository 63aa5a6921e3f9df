package com.meltavex.mobile.android.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.ChatContentActivity;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.ChatInputAdapter$ChatInputItem;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.profile.ProfilePhotoWallUtil;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.effect.CropImageActivity;
import com.meltavex.mobile.android.utils.Methods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * A picture picked in the gallery reaches the page that asked: the profile photo wall's add slot
 * crops the one picked and uploads it (the chat's pick is in ChatPicturesTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    public static class Host extends BaseActivity {
    }

    @Before
    public void setUp() throws Exception {
        putPicturesInTheGallery();
    }

    /** Three pictures in the phone's media store, and the fast-click guard the pickers pass reset. */
    public static void putPicturesInTheGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GalleryPickTest.Media.paths.clear();
        for (int i = 0; i < 3; i++) {
            File file = new File(app.getCacheDir(), "pick" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            GalleryPickTest.Media.paths.add(file.getAbsolutePath());
        }
        Robolectric.setupContentProvider(GalleryPickTest.Media.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the pickers ignore a second request within the fast-click guard's time
        Field last = Methods.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        ActiveAndroid.dispose();
    }

    /** Runs the gallery the page started, ticks the given cells (a camera tile, when shown, is cell 0) and presses done. */
    public static Intent pickInGallery(Activity page, Intent started, int... cells) throws Exception {
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, started).setup();
        GalleryActivity gallery = controller.get();
        final GridView grid = (GridView) gallery.findViewById(R.id.num_7f0907bb);
        assertTrue(LoginTestServer.await(() -> grid.getAdapter().getCount() >= 3
                && grid.getChildCount() == grid.getAdapter().getCount()));
        for (int cell : cells) {
            ((GalleryActivity$ViewHolder) grid.getChildAt(cell).getTag()).selectView.performClick();
        }
        gallery.findViewById(R.id.num_7f0907b8).performClick();
        Intent answer = shadowOf(gallery).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        controller.pause().stop().destroy();
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, answer);
        return answer;
    }

    @Test
    public void photoWallAddCropsThePickedPictureAndUploadsIt() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/photos/getPhotoWallPhotos", "{\"photoInfoResponseList\":[]}");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        final View root = View.inflate(host, R.layout.profile_header_wall_layout, new LinearLayout(host));
        new ProfilePhotoWallUtil(host, root, true, 42L);
        assertTrue(LoginTestServer.await(() -> root.findViewById(R.id.photo_list) != null
                && ((GridView) root.findViewById(R.id.photo_list)).getAdapter() != null
                && ((GridView) root.findViewById(R.id.photo_list)).getAdapter().getCount() == 4));
        GridView wall = (GridView) root.findViewById(R.id.photo_list);

        // the first empty slot is the add slot
        wall.getAdapter().getView(0, null, wall).findViewById(R.id.profile_photo_wall_item).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("is_single_photo", false));
        pickInGallery(host, started, 2);

        Intent crop = shadowOf(host).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Uri picked = crop.getParcelableExtra(CropImageActivity.EXTRA_IMAGE_URI);
        assertEquals(GalleryPickTest.Media.paths.get(1), picked.getPath());
        ActivityController<CropImageActivity> cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup();
        cropper.windowFocusChanged(true);
        cropper.get().findViewById(R.id.crop_commit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper.get()).getResultCode());
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper.get()).getResultIntent());

        assertTrue(LoginTestServer.await(() -> server.paths.contains("/api/photos/uploadPhotoWallPhoto")));
    }
}

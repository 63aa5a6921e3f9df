package com.meltavex.mobile.android.live.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.meltavex.mobile.android.live.bean.LiveRoomMountBean;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A mount's details: its animation, already downloaded, loads after the room was closed without
 * touching the closed room.
 */
@RunWith(RobolectricTestRunner.class)
public class MountDeatilsDialogTest {

    public static class Host extends BaseActivity {
    }

    @Test
    public void animationArrivingAfterTheRoomClosedIsDropped() throws Exception {
        LiveRoomMountBean mount = new LiveRoomMountBean();
        mount.mountName = "Car";
        mount.mountShowGif = "http://img.example/car.gif";
        File cached = new File(Methods.getCacheDirPath("gif/mount"), String.valueOf(mount.mountShowGif.hashCode()));
        FileOutputStream out = new FileOutputStream(cached);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ActivityController<Host> room = Robolectric.buildActivity(Host.class).setup();
        MountDeatilsDialog.show3(room.get(), mount);
        Thread.sleep(300); // the cached animation is handed back from the download thread
        room.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

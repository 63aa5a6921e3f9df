package com.meltavex.mobile.android.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.meltavex.mobile.android.login.LoginTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Compressing a batch of photos for upload: each photo that can't be read is reported, and the end
 * of the batch is reported once.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCompressTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aBatchWithOneMissingPhotoReportsItsFailureAndItsEnd() throws Exception {
        File photo = new File(app.getCacheDir(), "batch0.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        final int[] failed = {0};
        final int[] over = {0};
        MultiImageManager manager = new MultiImageManager();
        Field callback = MultiImageManager.class.getDeclaredField("callback");
        callback.setAccessible(true);
        callback.set(manager, new MultiImageManager.OnAllProcessOverCallback() {
            @Override
            public void onAllProcessOver() {
                over[0]++;
            }

            @Override
            public void onProcessFailed() {
                failed[0]++;
            }
        });

        MultiImageManager$ImageCompressThread thread = new MultiImageManager$ImageCompressThread(manager);
        thread.setData(new ArrayList(Arrays.asList("1", "2")),
                new ArrayList(Arrays.asList(photo.getAbsolutePath(), new File(app.getCacheDir(), "gone.jpg").getAbsolutePath())));
        thread.execute();

        assertTrue(LoginTestServer.await(() -> over[0] + failed[0] >= 2));
        assertEquals(1, failed[0]);
        assertEquals(1, over[0]);
    }
}

package com.meltavex.mobile.android.live.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.mobile.android.login.LoginTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The chosen cover picture, turned upright into the temp cover file the pre-room page shows. */
@RunWith(RobolectricTestRunner.class)
public class LiveLoadCoverImgServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String picture(String name, int width, int height) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static Intent cover(String path) {
        return new Intent(RuntimeEnvironment.getApplication(), LiveLoadCoverImgService.class).putExtra("coverImgPath", path);
    }

    private int updates() {
        int count = 0;
        for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents()) {
            if ("action_update_cover_img".equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    private static boolean firstReaderIsSaving() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() instanceof LiveLoadCoverImgService.ReadCoverImgThread) {
                for (StackTraceElement frame : thread.getValue()) {
                    if ("saveCoverImg".equals(frame.getMethodName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void aPictureChosenWhileTheFirstIsReadIsSavedAfterIt() throws Exception {
        String first = picture("first.png", 4, 4);
        String second = picture("second.png", 8, 6);
        // the temp cover file is a pipe here, so the first reader waits at its save until the
        // test reads what it writes
        final File temp = new File(LiveLoadCoverImgService.getTempCoverImgPath());
        temp.delete();
        assertEquals(0, new ProcessBuilder("mkfifo", temp.getPath()).start().waitFor());
        final List<byte[]> saved = Collections.synchronizedList(new ArrayList<byte[]>());

        ServiceController<LiveLoadCoverImgService> controller =
                Robolectric.buildService(LiveLoadCoverImgService.class, cover(first)).create().startCommand(0, 1);
        assertTrue(LoginTestServer.await(LiveLoadCoverImgServiceTest::firstReaderIsSaving));
        controller.withIntent(cover(second)).startCommand(0, 2);
        Thread reader = new Thread(() -> {
            try {
                while (saved.size() < 2) {
                    try (InputStream in = new BufferedInputStream(new FileInputStream(temp))) {
                        saved.add(in.readAllBytes());
                    }
                }
            } catch (Exception e) {
            }
        });
        reader.setDaemon(true);
        reader.start();

        boolean both = LoginTestServer.await(() -> updates() == 2 && saved.size() == 2);
        // lets the pipe's reader end (opened both ways, a pipe doesn't wait for the other end)
        new RandomAccessFile(temp, "rw").close();
        temp.delete();
        assertTrue(both);
        Bitmap last = BitmapFactory.decodeByteArray(saved.get(1), 0, saved.get(1).length);
        assertEquals(8, last.getWidth());
        assertEquals(6, last.getHeight());
    }
}

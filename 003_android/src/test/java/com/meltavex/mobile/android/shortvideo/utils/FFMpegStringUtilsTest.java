package com.meltavex.mobile.android.shortvideo.utils;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The short video's final step: the recorded video and its sound track joined into one mp4 by an ffmpeg command. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, manifest = Config.NONE)
public class FFMpegStringUtilsTest {

    @Test
    public void mergeCommandCopiesBothStreamsIntoOutput() {
        String[] cmd = new FFMpegStringUtils().mergeVideoAudio("/sdcard/sv/v.mp4", "/sdcard/sv/a.aac", "/sdcard/sv/out.mp4");
        assertArrayEquals(new String[]{"ffmpeg", "-y", "-i", "/sdcard/sv/v.mp4", "-i", "/sdcard/sv/a.aac",
                "-c:v", "copy", "-c:a", "copy", "/sdcard/sv/out.mp4"}, cmd);
    }
}

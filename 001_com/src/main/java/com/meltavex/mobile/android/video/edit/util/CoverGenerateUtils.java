/*
 * Grabs one decoded frame of an MP4 through the FFMpegManager decoder and saves it as a cover
 * bitmap. generateCover fills a VideoInfo from the decode info, seeks near the third second,
 * decodes one RGB frame and hands it to saveFrame. If that fails, it retries once at another seek
 * position, then stops the decoder.
 */
package com.meltavex.mobile.android.video.edit.util;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.video.edit.view.LiveSVPublishDialog;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.videoaudio.sdk.FFMpegManager;

public class CoverGenerateUtils {

    /**
     * Rejects null, empty or wrongly sized frames: a 1280x720 video needs exactly 921600 ints, one
     * ARGB pixel each. coverPath is set only after a bitmap is written.
     */
    private static boolean saveFrame(int[] rgb_raw, String cover_path, LiveSVPublishDialog.VideoInfo videoInfo) {
        if (rgb_raw == null || rgb_raw.length <= 0 || rgb_raw.length != videoInfo.videoWidth * videoInfo.videoHeight) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(rgb_raw, videoInfo.videoWidth, videoInfo.videoHeight, Bitmap.Config.ARGB_8888);
        FileUtils.saveBitmap(bitmap, cover_path);
        videoInfo.coverPath = cover_path;
        return true;
    }

    private static void generateCover(String file) {
        LiveSVPublishDialog.VideoInfo videoInfo = new LiveSVPublishDialog.VideoInfo();
        int[] decodeInfo = FFMpegManager.getInstance().startDecodeMp4(FFMpegManager.DECODER_ID, videoInfo.path);
        if (decodeInfo.length > 0 && decodeInfo[0] == 0) {
            videoInfo.videoWidth = decodeInfo[1];
            videoInfo.videoHeight = decodeInfo[2];
            videoInfo.duration = decodeInfo[4];
            videoInfo.frameCount = decodeInfo[3];
        }
        // 取第3秒处的帧作为封面
        long seconds = videoInfo.duration / 1000L;
        // Frames per second times 3, using integer division: a duration of 10000 ms with 300
        // frames gives 300 / 10 * 3 = 90. A video under one second seeks to 0.
        int seek = seconds > 0 ? (int) (videoInfo.frameCount / seconds * 3L) : 0;
        FFMpegManager.getInstance().seek(FFMpegManager.DECODER_ID, seek);
        int[] rgb_raw = FFMpegManager.getInstance().decodingMp4(FFMpegManager.DECODER_ID);
        boolean b = saveFrame(rgb_raw, file, videoInfo);
        if (!b) {
            FFMpegManager.getInstance().seek(FFMpegManager.DECODER_ID, 5);
            rgb_raw = FFMpegManager.getInstance().decodingMp4(FFMpegManager.DECODER_ID);
            saveFrame(rgb_raw, file, videoInfo);
        }
        FFMpegManager.getInstance().stopDecodeMp4(FFMpegManager.DECODER_ID);
    }
}

/*
 * Background cut task that cutVideo schedules. It splits the chosen segment into frame images and
 * a WAV track under cachePath, writes a reversed copy of the audio, and reports the outcome
 * through uiHandler. When frame extraction succeeds, it records the frame count and duration in
 * CutVideoEntity and renders blur frames from the last frame before posting the success step.
 * Otherwise it posts the failure step.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import com.meltavex.mobile.android.shortvideo.entity.CutVideoEntity;
import com.meltavex.mobile.android.shortvideo.utils.SVFFMpegManager;

import java.io.File;

class CutVideoView$15 implements Runnable {
    final CutVideoView outerView;

    CutVideoView$15(CutVideoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        // Type 1 is used for inside mode (displayMode 2) and 0 for scroll mode. offset is the crop
        // shift computed by cutVideo.
        int type = (outerView.displayMode == 2) ? 1 : 0;
        // ret[0] == 0 means the split succeeded, and ret[1] is the frame count. Frames and the
        // audio below both cover the fractional duration.
        int[] ret = SVFFMpegManager.getInstance().splitVideoToJpeg(outerView.localVideoPath, outerView.cachePath, outerView.inPoint, (int)(outerView.cutDuration * 1000),
                outerView.offset, type);
        new StringBuilder("splitMp4ToJpeg ret[0] = ").append(ret[0]);
        // Audio start and length are given in seconds, so an inPoint of 12500 ms becomes 12.5f.
        int splitRet = SVFFMpegManager.getInstance().splitAudio(outerView.localVideoPath, outerView.cachePath, outerView.inPoint*1.0f/1000, (float)outerView.cutDuration);
        String audioPath = outerView.cachePath + "0" + ".wav";
        String reversedPath = outerView.cachePath + "0" + ".rev" + ".wav";
        if(splitRet == 0){
            // generate reversed audio
            SVFFMpegManager.getInstance().reverseAudio(audioPath, reversedPath, "80");
        }else {
            // If the audio split did not return 0, any WAV it left behind is deleted.
            File audio = new File(audioPath);
            if (audio.exists() && audio.isFile()) {
                audio.delete();
            }
        }
        if (ret[0] == 0) {
            CutVideoEntity.getInstance().setFrameCount(ret[1]);
            CutVideoEntity.getInstance().setDuration(outerView.cutDuration);
            // generate blur frames
            CutVideoView.createBlurFrames(outerView, outerView.cachePath, ret[1], (int) outerView.cutDuration * 1000);
            outerView.uiHandler.post(new CutVideoView$15$1(this));
        } else {
            outerView.uiHandler.post(new CutVideoView$15$2(this));
        }
        // This is sent on both paths, because mHandler message 3 dismisses the progress dialog
        // that cutVideo opened.
        outerView.mHandler.sendEmptyMessage(3);
        new StringBuilder("裁剪图片结果 ret==").append(ret).append(" time==")
                .append(System.currentTimeMillis() - startTime);
    }
}

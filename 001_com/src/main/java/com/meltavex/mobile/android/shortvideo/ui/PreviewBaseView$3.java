/*
 * Renders the preview on a worker thread, either as a full 480 x 480 MP4 when selectSource is 1 or
 * otherwise as just the first frame. The MP4 branch decodes cached frame images from the start
 * frame in the playing direction, continues past the clip's end through 25 blurred padding frames,
 * hands each bitmap to callExtractFrame while the SVFFMpegManager recording is open and updates
 * the progress bar, then passes the temporary file and the preview settings to VideoSynthesis
 * unless cancelled. The single-frame branch posts PreviewBaseView$3$1 to hand its result on. A
 * filter other than NORMAL is reset before frames are processed and its renderer released after.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.shortvideo.entity.CutVideoEntity;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;
import com.meltavex.mobile.android.shortvideo.utils.SVFFMpegManager;
import com.meltavex.mobile.android.shortvideo.utils.VideoSynthesis;

class PreviewBaseView$3 implements Runnable {
    final PreviewBaseView outerView;
    private VideoSynthesis val$synthesis;

    PreviewBaseView$3(PreviewBaseView view, VideoSynthesis synthesis) {
        super();
        this.outerView = view;
        this.val$synthesis = synthesis;
    }

    @Override
    public void run() {
        if (this.outerView.selectSource == 1) {
            // Looper.prepare throws if this thread already has a Looper, so each run of this
            // branch needs a thread of its own.
            Looper.prepare();
            int frameIndex = PreviewBaseView.callGetStartFrame(this.outerView);
            PreviewBaseView.setFrameCount(this.outerView, 0);
            int frameCount = CutVideoEntity.getInstance().getFrameCount();
            // 230400 = 480 * 480 ints, one pixel buffer matching the recording size below, reused
            // for every frame.
            int[] pixels = new int[230400];
            if (this.outerView.filterType != FilterType.NORMAL) {
                PreviewBaseView.callResetFilter(this.outerView);
            }
            String tmpVideoPath = this.outerView.cacheDir + "tmp.mp4";
            // Frames per second from the average frame length, e.g. 6000 ms over 150 frames gives
            // 1000 / 40 = 25; a frame count of zero or above the duration in ms divides by zero.
            int frameRate = 1000 / (CutVideoEntity.getInstance().getDuration() / frameCount);
            // A non-zero result means the recorder did not start: release the renderer, post false
            // to the progress dialog and return without rendering.
            if (SVFFMpegManager.getInstance().startRecordMp4(tmpVideoPath, 480, 480, 1, frameRate, 450000) != 0) {
                if (this.outerView.filterType != FilterType.NORMAL) {
                    this.outerView.gpuImage.releaseRenderer();
                }
                ThreadUtils.postUpdate(this.outerView.handler, this.outerView.progressDialog, Boolean.valueOf(false));
                return;
            }
            // Starts at 0 because the start frame is taken to lie inside the clip.
            int outOfRange = 0;
            do {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                options.inMutable = true;
                boolean backward = this.outerView.backward;
                float blendFactor = 1.0F;
                StringBuilder builder;
                String suffix;
                String framePath;
                StringBuilder builder1;
                // frames outside the recorded range are taken from the blurred padding frames
                if (backward) {
                    // Inside the clip a cached frame is read with blendFactor 0; outside it, index
                    // -1 maps to 0.desc.blur.jps going backward and index frameCount to
                    // 0.asc.blur.jps going forward, with blendFactor left at 1.
                    if (outOfRange == 0) {
                        builder1 = new StringBuilder();
                        framePath = builder1.append(this.outerView.cacheDir).append(frameIndex).append(".jps").toString();
                        blendFactor = 0.0F;
                    } else {
                        builder = new StringBuilder();
                        builder.append(this.outerView.cacheDir);
                        builder.append(0 - frameIndex - 1);
                        suffix = ".desc.blur.jps";
                        framePath = builder.append(suffix).toString();
                    }
                } else if (outOfRange == 0) {
                    builder1 = new StringBuilder();
                    framePath = builder1.append(this.outerView.cacheDir).append(frameIndex).append(".jps").toString();
                    blendFactor = 0.0F;
                } else {
                    builder = new StringBuilder();
                    builder.append(this.outerView.cacheDir);
                    builder.append(frameIndex - frameCount);
                    suffix = ".asc.blur.jps";
                    framePath = builder.append(suffix).toString();
                }
                Bitmap bitmap = BitmapFactory.decodeFile(framePath, options);
                PreviewBaseView view;
                String coverPath;
                boolean isFirstFrame;
                // Only the frame where the playing direction starts is flagged as first; every
                // other argument is the same in both branches.
                if (this.outerView.backward && frameIndex == CutVideoEntity.getInstance().getFrameCount() - 1
                        || !this.outerView.backward && frameIndex == 0) {
                    view = this.outerView;
                    coverPath = this.outerView.outputPath;
                    isFirstFrame = true;
                } else {
                    view = this.outerView;
                    coverPath = this.outerView.outputPath;
                    isFirstFrame = false;
                }
                PreviewBaseView.callExtractFrame(view, bitmap, pixels, blendFactor, coverPath, true, isFirstFrame);
                // Progress is the view's frame counter scaled to 90 over the clip plus 25 padding
                // frames, e.g. 100 of a 150-frame clip gives 100 * 90 / 175 = 51.
                ThreadUtils.postUpdate(this.outerView.handler, this.outerView.progressBar,
                        Integer.valueOf(this.outerView.frameCount * 90 / (frameCount + 25)));
                if (this.outerView.backward) {
                    frameIndex--;
                } else {
                    frameIndex++;
                }
                // Stops after 25 padding frames past either end: going forward the last index
                // handled is frameCount + 24, going backward it is -25.
                if (0 - frameIndex > 25 || frameIndex - frameCount >= 25) {
                    break;
                }
                if (frameIndex >= 0 && frameIndex < frameCount) {
                    outOfRange = 0;
                } else {
                    outOfRange = 1;
                }
            } while (!this.outerView.isCancelled);
            // Cancelling stops after the current frame; the renderer is still released and the
            // recording closed, but synthesis is skipped.
            if (this.outerView.filterType != FilterType.NORMAL) {
                this.outerView.gpuImage.releaseRenderer();
            }
            SVFFMpegManager.getInstance().stopRecordMp4();
            if (!this.outerView.isCancelled) {
                VideoSynthesis synthesis = this.val$synthesis;
                this.outerView.getActivity();
                synthesis.synthesize(this.outerView.handler, this.outerView.cacheDir, this.outerView.genDir,
                        tmpVideoPath, this.outerView.backMusicPath, this.outerView.noAudio, this.outerView.musicOn,
                        this.outerView.backward, this.outerView.filterCode, this.outerView.audioPath,
                        this.outerView.viewModel.trigger, this.outerView.sourcePath, this.outerView.outputPath,
                        this.outerView.progressBar);
            }
            ThreadUtils.postUpdate(this.outerView.handler, this.outerView.progressDialog, Boolean.valueOf(false));
            return;
        }
        int frameCount = CutVideoEntity.getInstance().getFrameCount();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inMutable = true;
        // Only the first frame in the playing direction is decoded: 0.jps going forward, the last
        // cached index going backward.
        Bitmap bitmap = BitmapFactory.decodeFile(!this.outerView.backward ? this.outerView.cacheDir + "0.jps"
                : this.outerView.cacheDir + (frameCount - 1) + ".jps", options);
        int[] pixels = new int[230400];
        if (this.outerView.filterType != FilterType.NORMAL) {
            PreviewBaseView.callResetFilter(this.outerView);
        }
        // A missing or undecodable frame file leaves bitmap null and skips extraction, but the
        // result is still posted.
        if (bitmap != null) {
            PreviewBaseView.callExtractFrame(this.outerView, bitmap, pixels, 0.0F, this.outerView.outputPath, false, true);
        }
        if (this.outerView.filterType != FilterType.NORMAL) {
            this.outerView.gpuImage.releaseRenderer();
        }
        // The save path falls back to out.mp4 in genDir when no sourcePath is set.
        String savePath = this.outerView.sourcePath != null ? this.outerView.sourcePath : this.outerView.genDir + "out.mp4";
        this.outerView.handler.post(new PreviewBaseView$3$1(this, savePath));
    }
}

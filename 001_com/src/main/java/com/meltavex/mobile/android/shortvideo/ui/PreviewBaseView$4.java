/*
 * Exports the edited clip on a background thread. When selectSource is 1 it decodes each cached
 * frame in sequence order and then up to 25 blurred padding frames past the end. Each frame goes
 * through extractFrame into a 480 × 480 MP4 opened with startRecordMp4. That file is then handed
 * to composeVideo with the pieces and music, and the result is posted through postProgress.
 * Otherwise it renders only the first frame, or the last when backward, and posts progress with
 * the source path or genDir's out.mp4. A GPU renderer is begun only for a filter other than
 * NORMAL.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.util.PreviewUtils.SequenceMode;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;
import com.meltavex.mobile.android.shortvideo.utils.SVFFMpegManager;

class PreviewBaseView$4 implements Runnable {
    private PreviewBaseView view;

    PreviewBaseView$4(PreviewBaseView view) {
        this.view = view;
    }

    public void run() {
        try {
            if (this.view.selectSource == 1) {
                // Pixel buffer of 480 × 480 = 230400 ints, the frame size given to startRecordMp4;
                // the same array is passed to extractFrame for every frame.
                int[] pixels = new int[230400];
                SequenceMode sequenceMode = SequenceMode.values()[this.view.sequenceMode];
                // Start index is 0 in ASC order and the last recorded frame in any other order;
                // sequenceMode later also picks whether i steps down (DESC) or up.
                int i = sequenceMode.equals(SequenceMode.ASC) ? 0 : RecordPiece.getFrameCount(this.view.recordPieces) - 1;
                int frameCount = RecordPiece.getFrameCount(this.view.recordPieces);
                long frameDuration = RecordPiece.getTotalDuration(this.view.recordPieces);
                // Progress maximum is frameCount × 1000 / total duration; e.g. 150 frames over a
                // duration of 5000 gives 30.
                PreviewBaseView.setProgressMax(this.view, (int) (((long) (frameCount * 1000)) / frameDuration));
                PreviewBaseView.setProgressValue(this.view, 0);
                // The renderer is begun only for a filter other than NORMAL, and releaseRenderer
                // is guarded by the same test below.
                if (this.view.filterType != FilterType.NORMAL) {
                    PreviewBaseView.beginFilterRender(this.view);
                }
                String videoPath = this.view.cacheDir + "tmp.mp4";
                // Any nonzero status ends the task without encoding, composing or posting
                // progress; the renderer is released and the dialog closed.
                int status = SVFFMpegManager.getInstance().startRecordMp4(videoPath, 480, 480, (int) frameDuration, frameCount * 1000, 450000);
                if (status == 0) {
                    // fileKind picks the file kind: 0 for a recorded frame "<i>.jps", 1 for a blurred
                    // padding frame.
                    int fileKind = 0;
                    // The finally block releases the renderer and stops the encoder whether the
                    // loop ends on the padding limit, on cancellation or by an exception, so
                    // stopRecordMp4 runs before composeVideo reads videoPath.
                    try {
                    do {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        options.inMutable = true;
                        String resultPath;
                        float translate = 0.0f;
                        // The file name follows the backward flag, not sequenceMode: backward
                        // padding files are "desc.blur" numbered so i = -1 gives 0, forward ones
                        // are "asc.blur" numbered so i = frameCount gives 0. Padding frames get
                        // translate 1.0 and recorded frames 0.0.
                        if (this.view.backward) {
                            if (fileKind == 0) {
                                resultPath = this.view.cacheDir + i + ".jps";
                            } else {
                                resultPath = this.view.cacheDir + (0 - i - 1) + ".desc.blur.jps";
                                translate = 1.0f;
                            }
                        } else if (fileKind == 0) {
                            resultPath = this.view.cacheDir + i + ".jps";
                        } else {
                            resultPath = this.view.cacheDir + (i - frameCount) + ".asc.blur.jps";
                            translate = 1.0f;
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(resultPath, options);
                        // The last boolean argument is true only for the frame at frameCount - 1
                        // when backward, or frame 0 otherwise.
                        if (this.view.backward && i == frameCount - 1 || !this.view.backward && i == 0) {
                            PreviewBaseView.extractFrame(this.view, bitmap, pixels, translate, this.view.outputPath, true, true);
                        } else {
                            PreviewBaseView.extractFrame(this.view, bitmap, pixels, translate, this.view.outputPath, true, false);
                        }
                        // The numerator uses the view's frameCount field and the denominator the
                        // local count plus the 25 padding frames; e.g. 60 and 150 give 5400 / 175
                        // = 30.
                        ThreadUtils.postValue(this.view.handler, this.view.progressBar, Integer.valueOf((this.view.frameCount * 90) / (frameCount + 25)));
                        if (sequenceMode.equals(SequenceMode.DESC)) {
                            i--;
                        } else {
                            i++;
                        }
                        // Stops after the 25th padding frame: going down, i = -26 ends it after
                        // file 24.desc.blur; going up, i = frameCount + 25 ends it after file
                        // 24.asc.blur.
                        if ((0 - i) > 25 || (i - frameCount) >= 25) {
                            break;
                        }
                        // outside the recorded frames the blurred padding frames are used
                        if (i >= 0 && i < frameCount) {
                            fileKind = 0;
                        } else {
                            fileKind = 1;
                        }
                    } while (!this.view.isCancelled);
                    } finally {
                    if (this.view.filterType != FilterType.NORMAL) {
                        this.view.gpuImage.releaseRenderer();
                    }
                    SVFFMpegManager.getInstance().stopRecordMp4();
                    }
                    // isCancelled is only tested after each frame, so a cancelled export returns
                    // here with the encoder stopped and nothing composed.
                    if (!this.view.isCancelled) {
                        // composeVideo receives the temporary MP4 with the pieces, music path,
                        // noAudio, sequenceMode and source, and reports its own progress through
                        // handler and progressBar; its returned path goes to postProgress.
                        String resultVideoPath = SVFFMpegManager.getInstance().composeVideo(this.view.cacheDir, this.view.genDir, this.view.recordPieces, this.view.backMusicPath, this.view.noAudio, this.view.sequenceMode, videoPath, this.view.sourcePath, this.view.handler, this.view.progressBar);
                        PreviewBaseView.postProgress(this.view, resultVideoPath, this.view.outputPath, frameCount, true);
                        ThreadUtils.postValue(this.view.handler, this.view.progressDialog, Boolean.valueOf(false));
                        return;
                    }
                    return;
                }
                if (this.view.filterType != FilterType.NORMAL) {
                    this.view.gpuImage.releaseRenderer();
                }
                ThreadUtils.postValue(this.view.handler, this.view.progressDialog, Boolean.valueOf(false));
                return;
            }
            // Single-frame path: no MP4 is encoded, one frame is extracted with translate 0, and
            // the recorded frame count is passed to postProgress.
            int pieceFrameCount = RecordPiece.getFrameCount(this.view.recordPieces);
            BitmapFactory.Options frameOptions = new BitmapFactory.Options();
            frameOptions.inSampleSize = 1;
            frameOptions.inMutable = true;
            String framePath = this.view.cacheDir + "0.jps";
            if (this.view.backward) {
                framePath = this.view.cacheDir + (pieceFrameCount - 1) + ".jps";
            }
            Bitmap frameBitmap = BitmapFactory.decodeFile(framePath, frameOptions);
            int[] framePixels = new int[230400];
            if (this.view.filterType != FilterType.NORMAL) {
                PreviewBaseView.beginFilterRender(this.view);
            }
            // A missing or undecodable frame file skips extraction but progress is still posted.
            if (frameBitmap != null) {
                PreviewBaseView.extractFrame(this.view, frameBitmap, framePixels, 0.0f, this.view.outputPath, false, true);
            }
            if (this.view.filterType != FilterType.NORMAL) {
                this.view.gpuImage.releaseRenderer();
            }
            String audioPath = this.view.sourcePath != null ? this.view.sourcePath : this.view.genDir + "out.mp4";
            PreviewBaseView.postProgress(this.view, audioPath, this.view.outputPath, pieceFrameCount, true);
        } catch (Exception e2) {
            e2.printStackTrace();
            if (this.view.selectSource == 1) {
                ThreadUtils.postValue(this.view.handler, this.view.progressDialog, Boolean.valueOf(false));
            }
        }
    }
}

/*
 * Plays the cut clip as an image sequence on playThread. Each round starts at frame 0, or the last
 * frame when backward, and sets finishedA and finishedB for a new audio round. It then decodes the
 * cached frames and 25 blurred padding frames in turn, draws each on backSurfaceView and paces
 * them by duration / frameCount per frame. Every frame it posts progressValue, 0 for recorded
 * frames and 1 for padding. It loops until isFinished, a failed pause wait or another thread
 * taking over playThread.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.mobile.android.shortvideo.entity.CutVideoEntity;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;

import java.io.File;

class PreviewBaseView$7 implements Runnable {
    final PreviewBaseView view;

    PreviewBaseView$7(PreviewBaseView view) {
        this.view = view;
    }

    public void run() {
        try {
            int frameCount = CutVideoEntity.getInstance().getFrameCount();
            // Per-frame interval; e.g. duration 5000 over 100 frames gives 50.
            double timeInterval = CutVideoEntity.getInstance().getDuration() / CutVideoEntity.getInstance().getFrameCount();
            long lastTime = 0L;
            boolean developed = true;
            int fileIndex = 0;
            boolean developingFlag = false;
            int frameIndex = 0;
            while (!this.view.isFinished) {
                // While paused it polls every 200 ms; on resume lastTime and frameIndex are
                // rebased on the current fileIndex, so the schedule restarts from now instead of
                // trying to catch up the paused time.
                if (this.view.paused) {
                    try {
                        Thread.sleep(200);
                        if (!this.view.paused) {
                            lastTime = System.currentTimeMillis();
                            if (!this.view.backward) {
                                frameIndex = fileIndex;
                            } else {
                                frameIndex = frameCount - fileIndex;
                            }
                        }
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;
                }
                // A replaced playThread makes this older thread exit before drawing another frame.
                if (!Thread.currentThread().equals(this.view.playThread)) {
                    break;
                }
                // developed marks the end of a round: the files rewind, the clock restarts and
                // finishedA is raised for the music thread, which waits on it and clears it.
                if (developed) {
                    if (this.view.backward) {
                        fileIndex = frameCount - 1;
                    } else {
                        fileIndex = 0;
                    }
                    lastTime = System.currentTimeMillis();
                    this.view.finishedA = true;
                    this.view.finishedB = true;
                    developed = false;
                    frameIndex = 0;
                }
                StringBuilder builder;
                if (this.view.backward) {
                    if (developingFlag) {
                        this.view.progressValue = 1.0f;
                        builder = new StringBuilder();
                        builder.append(this.view.cacheDir);
                        // fileIndex = -1 gives "0.desc.blur.jps".
                        builder.append(0 - fileIndex - 1);
                        builder.append(".desc.blur.jps");
                    } else {
                        this.view.progressValue = 0.0f;
                        builder = new StringBuilder();
                        builder.append(this.view.cacheDir);
                        builder.append(fileIndex);
                        builder.append(".jps");
                    }
                } else if (developingFlag) {
                    this.view.progressValue = 1.0f;
                    builder = new StringBuilder();
                    builder.append(this.view.cacheDir);
                    // fileIndex = frameCount gives "0.asc.blur.jps".
                    builder.append(fileIndex - frameCount);
                    builder.append(".asc.blur.jps");
                } else {
                    this.view.progressValue = 0.0f;
                    builder = new StringBuilder();
                    builder.append(this.view.cacheDir);
                    builder.append(fileIndex);
                    builder.append(".jps");
                }
                String imagePath = builder.toString();
                // Queued once per frame, so the UI sees 0 or 1 depending on whether a recorded or
                // padding frame is shown.
                this.view.handler.post(new PreviewBaseView$7$1(this));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                File file = new File(imagePath);
                if (file.exists()) {
                }
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                // nextFlag says whether the following index lies outside the recorded frames; it
                // is copied into developingFlag only at the end of the iteration, so the path
                // above used the previous flag.
                boolean nextFlag;
                if (this.view.backward) {
                    nextFlag = --fileIndex < 0;
                    // The round ends after the 25th padding frame: backward at fileIndex -26,
                    // forward at frameCount + 25.
                    if (0 - fileIndex > 25) {
                        developed = true;
                    }
                } else {
                    nextFlag = ++fileIndex >= frameCount;
                    if (fileIndex - frameCount >= 25) {
                        developed = true;
                    }
                }
                // Frames that fail to decode are skipped without drawing or sleeping.
                if (bitmap == null || bitmap.isRecycled()) {
                    developingFlag = nextFlag;
                    continue;
                }
                this.view.backSurfaceView.setImage(bitmap);
                this.view.backSurfaceView.requestRender();
                int sleeptime;
                // sleeptime is the scheduled time of the frames shown since lastTime minus the
                // elapsed time; e.g. forward from a reset, after frame 0 fileIndex is 1, so with
                // interval 50 and 20 ms elapsed it sleeps 30.
                if (this.view.backward) {
                    sleeptime = (int) ((frameCount - 1 - frameIndex - fileIndex) * timeInterval - (System.currentTimeMillis() - lastTime));
                } else {
                    sleeptime = (int) ((fileIndex - frameIndex) * timeInterval - (System.currentTimeMillis() - lastTime));
                }
                // E.g. sleeptime -90 with interval 40 moves fileIndex 2 further, since 90 / 40 is
                // cut to 2.
                if (sleeptime <= 0) {
                    // behind schedule: skip the frames that are already due
                    if (this.view.backward) {
                        fileIndex -= (int) (sleeptime * -1 / timeInterval);
                    } else {
                        fileIndex += (int) (sleeptime * -1 / timeInterval);
                    }
                    developingFlag = nextFlag;
                    continue;
                }
                // Continuing lets the while condition end the loop without a last sleep.
                if (this.view.isFinished) {
                    developingFlag = nextFlag;
                    continue;
                }
                try {
                    Thread.sleep((long) sleeptime);
                    developingFlag = nextFlag;
                    continue;
                } catch (InterruptedException e3) {
                    e3.printStackTrace();
                }
                break;
            }
            // After the loop the surface is released and a garbage collection requested.
            this.view.backSurfaceView.release();
            System.gc();
        } catch (Exception e22) {
            e22.printStackTrace();
            LogUtils.e(PreviewBaseView.TAG, "播放过程遇到错误", e22);
            this.view.viewModel.dispatch(16777219, e22, "视频播放失败");
        }
    }
}

/*
 * Body of the cache thread. It walks savingTasks by index and has each task encode and write its
 * frame, until isFinished is set. Each successful save is timed into frameTimes, which sets
 * frameDurationMs and refreshes progress. When no frame is pending it sleeps 200 ms. An interrupt
 * ends the loop, after which the JPEG encoder is released. Any other exception ends the thread and
 * is reported as a save failure unless the view has already finished.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.SortedList;
import com.meltavex.mobile.android.shortvideo.utils.FFMpegManager;

import java.util.LinkedList;

class RecorderBaseView$11 implements Runnable {
    private RecorderBaseView recorder;

    RecorderBaseView$11(RecorderBaseView recorderBaseView) {
        this.recorder = recorderBaseView;
    }

    @Override
    public void run() {
        try {
            System.currentTimeMillis();
            FFMpegManager.getInstance().ensureJpegEncoder();
            System.currentTimeMillis();
            int indexProbe = 0;
            while (!this.recorder.isFinished) {
                // framesSubmitted differs from framesSaved only while queued frames are still
                // unhandled; when the two match the thread just idles.
                if (RecorderBaseView.cachingEnabled && this.recorder.framesSubmitted != this.recorder.framesSaved) {
                    // The index wraps to the start once it passes the end, so tasks appended in
                    // the meantime are reached on a later pass.
                    if (indexProbe >= this.recorder.savingTasks.size()) {
                        indexProbe = 0;
                        continue;
                    }
                    LinkedList<RecorderBaseView$PreviewSavingTask> linkedList = this.recorder.savingTasks;
                    int i = indexProbe + 1;
                    RecorderBaseView$PreviewSavingTask task = linkedList.get(indexProbe);
                    try {
                        if (task != null && RecorderBaseView.cachingEnabled) {
                            long begin = System.currentTimeMillis();
                            // saveFrame returns false for a task that was already handled, so
                            // revisiting old tasks on each pass costs little.
                            if (task.saveFrame()) {
                                long usedTime = System.currentTimeMillis() - begin;
                                this.recorder.frameTimes.add(Long.valueOf(usedTime));
                                RecorderBaseView recorderBaseView = this.recorder;
                                SortedList<Long> sortedList = this.recorder.frameTimes;
                                // 取保存耗时的下四分位数
                                Long quartile = Long.valueOf(58L);
                                if (sortedList.size() > 0) {
                                    // The element at index size/4 is taken, for example index 2
                                    // out of ten times; the result is then floored at 58 ms.
                                    quartile = sortedList.get((sortedList.size() / 4) * 1);
                                }
                                recorderBaseView.frameDurationMs = Math.max(58L, quartile.longValue());
                                LogUtils.debug(RecorderBaseView.TAG, "temporary saving " + usedTime + "ms");
                                this.recorder.updateProgress(true);
                            }
                            indexProbe = i;
                            continue;
                        }
                        // A null task or disabled caching backs off for 1 ms, or 50 ms when the
                        // list is empty, before moving to the next index.
                        Thread.sleep(this.recorder.savingTasks.isEmpty() ? 50L : 1L);
                        indexProbe = i;
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Thread.sleep(200L);
                        continue;
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
                break;
            }
            FFMpegManager.getInstance().uninitJpegEncoder();
        } catch (Exception e22) {
            e22.printStackTrace();
            if (!this.recorder.isFinished) {
                LogUtils.error(RecorderBaseView.TAG, "caching thread exception", e22);
                this.recorder.viewModel.sendEvent(16777219, e22, "视频保存失败");
            }
        }
    }
}

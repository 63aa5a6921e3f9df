/*
 * Runs on the DetectTask timer thread at each tick. While the count limit allows, it takes one
 * frame, counts the faces in it, queues the result and checks the last 21 results. Once the limit
 * is reached, it stops the task.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

import java.util.TimerTask;

class DetectTask$1 extends TimerTask {
    private DetectTask owner;

    DetectTask$1(DetectTask detectTask) {
        this.owner = detectTask;
    }

    @Override
    public void run() {
        // A maxDetectCount of -1 means no limit. DetectTask always sets -1, so this branch always
        // runs.
        if (this.owner.maxDetectCount > this.owner.detectCount || this.owner.maxDetectCount == -1) {
            // Raising busy lets submitFrame on the render thread copy a frame into the task. The
            // 100 ms sleep gives it time to deliver one before copyFrame reads it.
            this.owner.busy.set(true);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            FrameInfo copyFrame = this.owner.copyFrame();
            // If no frame has arrived yet, busy stays set and detectCount is unchanged, so the
            // next tick tries again.
            if (copyFrame != null) {
                int detectFaces = this.owner.faceHelper.detectFaces(copyFrame);
                this.owner.results.add(new DetectResult(this.owner.detectCount, detectFaces));
                this.owner.detectCount++;
                this.owner.busy.set(false);
            }
            // FixedQueue holds at most 21 entries. After the 21st sample the size stays at 21, so
            // checkResults runs on every later tick.
            if (this.owner.results.size() == 21) {
                this.owner.checkResults();
                return;
            }
            return;
        }
        this.owner.onStop();
    }
}

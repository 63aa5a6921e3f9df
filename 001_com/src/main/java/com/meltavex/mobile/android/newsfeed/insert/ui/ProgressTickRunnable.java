/*
 * Runs on the UI thread on each 200 ms tick. It moves the progress bar to the player's position
 * while playing, and hides the controls once 3000 ms pass since the last show or hide.
 */
package com.meltavex.mobile.android.newsfeed.insert.ui;

class ProgressTickRunnable implements Runnable {
    private ProgressTimerTask timerTask;

    ProgressTickRunnable(ProgressTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        if (null != timerTask.activity.mMediaPlayer) {
            if (timerTask.activity.mMediaPlayer.isPlaying()) {
                timerTask.activity.progressBar.setProgress(timerTask.activity.mMediaPlayer.getCurrentPosition());
            }
        }

        // Example: last interaction at 10000 ms and a tick at 13200 gives 3200 > 3000, so the
        // controls hide.
        if (timerTask.activity.controlsVisible & System.currentTimeMillis() - timerTask.activity.lastInteractionTime > 3000) {
            timerTask.activity.hideControls();
        }
    }
}

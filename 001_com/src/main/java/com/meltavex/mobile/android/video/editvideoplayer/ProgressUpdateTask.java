/*
 * Hands one playback position in milliseconds to the player's seek bar and progress listener,
 * skipping whichever is unset.
 */
package com.meltavex.mobile.android.video.editvideoplayer;

class ProgressUpdateTask implements Runnable {
    private long position;
    private ShortVideoPlayer player;

    ProgressUpdateTask(ShortVideoPlayer player, long pos) {
        this.player = player;
        position = pos;
    }

    @Override
    public void run() {
         if(player.progressBar!=null){
             player.progressBar.setProgress((int) position);
         }
        if(player.progressListener!=null){
            player.progressListener.onProgress(position);
        }
    }
}

/*
 * Click handler for a page's play button that steps the holder's playState: idle requests a
 * stream, playing pauses and paused resumes the existing player.
 */
package com.meltavex.mobile.android.live.trailer.adapter;

import android.view.View;

class TrailerTVPageAdapter$ViewHolder$2 implements View.OnClickListener {
    private  TrailerTVPageAdapter$ViewHolder holder;

    TrailerTVPageAdapter$ViewHolder$2(TrailerTVPageAdapter$ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Idle goes through requestPlay, which starts a new live room lookup, rather than
        // restarting the current player.
        if (holder.playState == 0) {
            holder.requestPlay();
        } else {
            if (holder.playState == 1) {
                holder.pausePlayer();
            } else if (holder.playState == 2) {
                holder.resumePlayer();
            }
        }
    }
}

/*
 * Runs on the UI thread when the live room lookup fails. It shows a failure toast and puts the
 * holder back to idle with the idle icon, which undoes the playing state that requestPlay set
 * before the request.
 */
package com.meltavex.mobile.android.live.trailer.adapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class TrailerTVPageAdapter$ViewHolder$4$2 implements Runnable {
    private  TrailerTVPageAdapter$ViewHolder$4 callback;

    TrailerTVPageAdapter$ViewHolder$4$2(TrailerTVPageAdapter$ViewHolder$4 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Methods.showToast("视频播放失败", false);
        callback.holder.playState = 0;
        callback.holder.playButton.setImageResource(R.drawable.trailer_tv_pause_icon);
    }
}

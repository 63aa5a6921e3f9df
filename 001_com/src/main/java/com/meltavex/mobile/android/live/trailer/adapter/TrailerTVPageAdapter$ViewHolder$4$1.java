/*
 * Runs on the UI thread after the live room lookup succeeds. It reads play_url from the response,
 * hides the cover image, shows the player surface and passes the URL to the holder's player, which
 * still holds playState 1 set by requestPlay.
 */
package com.meltavex.mobile.android.live.trailer.adapter;

import android.view.View;

import com.meltavex.mobile.utils.json.JsonObject;

class TrailerTVPageAdapter$ViewHolder$4$1 implements Runnable {
    private  JsonObject jsonObject;
    private  TrailerTVPageAdapter$ViewHolder$4 callback;

    TrailerTVPageAdapter$ViewHolder$4$1(TrailerTVPageAdapter$ViewHolder$4 callback, JsonObject jsonObject) {
        this.callback = callback;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        String playUrl = jsonObject.getString("play_url");
        callback.holder.coverImage.setVisibility(View.GONE);
        callback.holder.surfaceView.setVisibility(View.VISIBLE);
        callback.holder.player.updatePlayUrl(playUrl);
    }
}

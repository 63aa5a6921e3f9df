/*
 * Handles taps on a music row. A tap on the row's container selects the item, and a tap on the
 * original-sound label toggles whether the video's own audio is muted.
 */
package com.meltavex.mobile.android.video.edit.music;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class VideoEditMusicAdapter$VideoClickListener implements View.OnClickListener {
    private VideoEditMusicAdapter adapter;
    private VideoEditMusicAdapter$EditMusicHolder editMusicHolder;
    private int position;

    VideoEditMusicAdapter$VideoClickListener(VideoEditMusicAdapter adapter,
                                             VideoEditMusicAdapter$EditMusicHolder holder, int position) {
        this.position = 0;
        this.adapter = adapter;
        this.position = position;
        this.editMusicHolder = holder;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped.
        if (Methods.isFastDoubleClick()) {
            return;
        }
        VideoMusicItem musicItem = this.adapter.getMusicItem(this.position);
        switch (view.getId()){
            case R.id.click_zone:
                // A visible seek layout means this row is already selected, so tapping it again
                // does nothing.
                if (this.editMusicHolder.seekLayout.getVisibility() == View.VISIBLE) {
                    return;
                } else {
                    // selectedIndex stores the item's musicId, not its list position.
                    // suppressSeekAnim stops the next bind from restarting the seek animation that
                    // this listener sets up itself.
                    this.adapter.selectedIndex = musicItem.musicId;
                    this.adapter.suppressSeekAnim = true;
                    musicItem.seekBarProgress = 0;
                    // The adapter's item click listener must be set before rows are tapped.
                    this.adapter.itemClickListener.onItemClick(this.position);
                    this.editMusicHolder.seekLayout.setData(musicItem, this.adapter.playManager, this.adapter.musicPlayer);
                    this.editMusicHolder.seekLayout.setSeekAnimUI(false);
                    return;
                }
            case R.id.video_orignal_sound:
                // Only a selected item toggles. Mute is the inverse of sourceSoundOpen, and the
                // refresh redraws the label text and colour.
                if (musicItem.selected) {
                    musicItem.sourceSoundOpen = !musicItem.sourceSoundOpen;
                    this.adapter.playManager.setMute(!musicItem.sourceSoundOpen);
                    this.adapter.notifyDataSetChanged();
                }
            default:
                break;
        }
    }
}

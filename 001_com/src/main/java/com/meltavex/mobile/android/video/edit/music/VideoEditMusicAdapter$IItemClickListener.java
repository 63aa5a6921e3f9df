/*
 * Receives the position of a music row that the user selects.
 */
package com.meltavex.mobile.android.video.edit.music;

interface VideoEditMusicAdapter$IItemClickListener {
    void onItemClick(int i);
}

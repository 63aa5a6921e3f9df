package com.meltavex.mobile.android.video.edit.music;

// synthetic
class VideoEditMusicAdapter$1 {
}

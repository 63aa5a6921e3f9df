/*
 * Holds the views of one music row, so a recycled row can be rebound without looking its views up
 * again.
 */
package com.meltavex.mobile.android.video.edit.music;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

final class VideoEditMusicAdapter$EditMusicHolder {
    FrameLayout container;
    RoundedImageView coverImage;
    TextView titleView;
    TextView originalSoundToggle;
    TextView authorView;
    VideoMusicSeekLayout seekLayout;
    private VideoEditMusicAdapter adapter;

    private VideoEditMusicAdapter$EditMusicHolder(VideoEditMusicAdapter adapter) {
    }

    /**
     * The byte argument is ignored; the adapter passes (byte) 0.
     */
    VideoEditMusicAdapter$EditMusicHolder(VideoEditMusicAdapter adapter, byte marker) {
        this(adapter);
    }
}

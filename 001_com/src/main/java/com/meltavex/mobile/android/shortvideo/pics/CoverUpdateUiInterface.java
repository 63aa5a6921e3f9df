package com.meltavex.mobile.android.shortvideo.pics;

/**
 * The cover picker's slider moved: percent runs 0..100 along the video.
 */
public interface CoverUpdateUiInterface {
    void updateCoverPosition(int percent);
}

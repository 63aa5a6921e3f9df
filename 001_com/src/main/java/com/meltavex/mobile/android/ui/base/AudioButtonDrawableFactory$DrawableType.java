package com.meltavex.mobile.android.ui.base;

/**
 * The image sets of the audio buttons.
 */
public enum AudioButtonDrawableFactory$DrawableType {
    AudioNormal,
    AudioNewsfeedComment
}

package com.meltavex.mobile.android.video.editvideoplayer;

/**
 * Listener interface for cover generation progress callbacks.
 */
public interface CoverGenerateListener {

    /** Called when cover generation begins */
    void start();

    /** Called during generation with the current progress */
    void onProgress(int progress);

    /** Called when cover generation completes */
    void onComplete();
}

package com.meltavex.mobile.android.chat;

/**
 * Callbacks for a background download. nowCount and totalCount report progress.
 */
public interface OnBackgroundDownloadListener {
    
    public default void onStart(DownloadBackgroundBaseInfo backgroundBaseInfo) {
        onStart();
    }
    
    public default void onProgress(DownloadBackgroundBaseInfo baseInfo,final int nowCount,final int totalCount) {
        onProgress(totalCount > 0 ? (int) (nowCount * 100L / totalCount) : 0);
    }

    public default void onPause(DownloadBackgroundBaseInfo baseInfo) {
        onCancel(baseInfo);
    }

    public void onSuccess(DownloadBackgroundBaseInfo baseInfo);
    
    public default void onFailure(DownloadBackgroundBaseInfo baseInfo) {
        onFailed(baseInfo);
    }

    // Shorter callbacks for listeners that need no download info.

    /** Same as onStart(info). */
    public default void onStart() {
    }

    /** The progress in percent, 0 to 100. */
    public default void onProgress(int percent) {
    }

    /** The download was paused or cancelled. */
    public default void onCancel(DownloadBackgroundBaseInfo baseInfo) {
    }

    /** Same as onFailure. */
    public default void onFailed(DownloadBackgroundBaseInfo baseInfo) {
    }

}

package com.meltavex.mobile.android.chat;

/**
 * Callbacks for a background download. nowCount and totalCount report progress.
 */
public interface OnBackgroundDownloadListener {
    
    public default void onStart(DownloadBackgroundBaseInfo backgroundBaseInfo) {
        onStart();
        onDownloadStart(backgroundBaseInfo);
    }
    
    public default void onProgress(DownloadBackgroundBaseInfo baseInfo,final int nowCount,final int totalCount) {
        onProgress(totalCount > 0 ? (int) (nowCount * 100L / totalCount) : 0);
    }

    public default void onPause(DownloadBackgroundBaseInfo baseInfo) {
        onCancel(baseInfo);
    }

    /** The file is saved at baseInfo.filePath; by default onDownloadSuccess. */
    public default void onSuccess(DownloadBackgroundBaseInfo baseInfo) {
        onDownloadSuccess(baseInfo);
    }
    
    public default void onFailure(DownloadBackgroundBaseInfo baseInfo) {
        onFailed(baseInfo);
    }

    // Shorter callbacks for listeners that need no download info.

    /** Same as onStart(info). */
    public default void onStart() {
    }

    /** The progress in percent, 0 to 100. */
    public default void onProgress(int percent) {
        onDownloadProgress(percent);
    }

    /** The download was paused or cancelled. */
    public default void onCancel(DownloadBackgroundBaseInfo baseInfo) {
        onDownloadCancel();
    }

    /** Same as onFailure. */
    public default void onFailed(DownloadBackgroundBaseInfo baseInfo) {
        onDownloadFailed(baseInfo);
    }

    // The same callbacks under the names of listeners written as onDownloadXxx.

    /** Same as onStart(info). */
    public default void onDownloadStart(DownloadBackgroundBaseInfo baseInfo) {
    }

    /** Same as onSuccess. */
    public default void onDownloadSuccess(DownloadBackgroundBaseInfo baseInfo) {
    }

    /** Same as onFailure. */
    public default void onDownloadFailed(DownloadBackgroundBaseInfo baseInfo) {
    }

    /** Same as onCancel(info). */
    public default void onDownloadCancel() {
    }

    /** Same as onProgress(percent). */
    public default void onDownloadProgress(int percent) {
    }

}

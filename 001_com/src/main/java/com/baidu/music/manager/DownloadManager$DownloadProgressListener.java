// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.manager): DownloadManager.DownloadProgressListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.manager;

/**
 * 一首歌下载的状态和进度回调
 */
public interface DownloadManager$DownloadProgressListener {
    /** downloadState: 下载状态码(如 192 表示下载中) */
    void onDownloadStatusChanged(long musicId, int downloadState);

    void onDownloadProgressChanged(long musicId, long currentBytes, long totalBytes);
}

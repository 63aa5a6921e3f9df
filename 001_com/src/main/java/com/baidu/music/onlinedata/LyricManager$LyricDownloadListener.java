// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): LyricManager.LyricDownloadListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

/**
 * 歌词下载结束回调(在主线程): state 为 LyricManager$State 的状态, lyricPath 为下载到的文件(失败时为空)
 */
public interface LyricManager$LyricDownloadListener {
    void onDownloaded(int state, String lyricPath, String musicTitle, String anyType);
}

// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.player), whose
// MusicDownloadTask the app holds (so this interface lives beside it in the app's sources): the
// listener of one song download - started, progress (bytes so far of the whole), completed,
// cancelled or failed.
package com.baidu.music.player;

public interface MusicDownloadTaskListener {
    void taskStarted(MusicDownloadTask task);

    void taskProgress(MusicDownloadTask task, long downloaded, long total);

    void taskCompleted(MusicDownloadTask task, Object result);

    void taskCancelled(MusicDownloadTask task, Throwable cause);

    void taskFailed(MusicDownloadTask task, Throwable cause);
}

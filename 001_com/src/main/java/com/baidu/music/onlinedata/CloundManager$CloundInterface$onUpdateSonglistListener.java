// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): CloundManager.CloundInterface.onUpdateSonglistListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

/**
 * 歌单改名的结果回调(在主线程)
 */
public interface CloundManager$CloundInterface$onUpdateSonglistListener {
    void onUpdateSonglistName(String id, int code);
}

// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): CloundManager.CloundInterface.onDelSongInSonglistListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

/**
 * 从歌单删除歌曲的结果回调(在主线程)
 */
public interface CloundManager$CloundInterface$onDelSongInSonglistListener {
    void onDelSongInSonglist(String listId, String songIds, int code);
}

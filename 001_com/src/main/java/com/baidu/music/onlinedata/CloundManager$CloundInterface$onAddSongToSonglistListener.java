// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): CloundManager.CloundInterface.onAddSongToSonglistListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

/**
 * 歌曲加入歌单的结果回调(在主线程)
 */
public interface CloundManager$CloundInterface$onAddSongToSonglistListener {
    void onAddSongToSonglist(String listId, String songIds, int code);
}

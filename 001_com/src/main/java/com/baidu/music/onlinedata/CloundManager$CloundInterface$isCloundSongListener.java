// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): CloundManager.CloundInterface.isCloundSongListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

/**
 * 歌曲是否在云端的查询结果回调(在主线程)
 */
public interface CloundManager$CloundInterface$isCloundSongListener {
    void isCloundSong(String songId, int code);
}

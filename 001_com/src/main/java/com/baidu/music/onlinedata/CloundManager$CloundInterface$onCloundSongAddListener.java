// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): CloundManager.CloundInterface.onCloundSongAddListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

/**
 * 添加云端歌曲的结果回调(在主线程)
 */
public interface CloundManager$CloundInterface$onCloundSongAddListener {
    void onCloundSongAdd(String songIds, int code);
}

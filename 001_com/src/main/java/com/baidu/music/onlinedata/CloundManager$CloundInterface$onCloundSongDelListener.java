// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): CloundManager.CloundInterface.onCloundSongDelListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

/**
 * 删除云端歌曲的结果回调(在主线程)
 */
public interface CloundManager$CloundInterface$onCloundSongDelListener {
    void onCloundSongDel(String songIds, int code);
}

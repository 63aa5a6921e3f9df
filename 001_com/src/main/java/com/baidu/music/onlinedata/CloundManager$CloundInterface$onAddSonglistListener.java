// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): CloundManager.CloundInterface.onAddSonglistListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

/**
 * 新建歌单的结果回调(在主线程): 新歌单 id 与返回码
 */
public interface CloundManager$CloundInterface$onAddSonglistListener {
    void onAddSonglist(String songListId, int code);
}

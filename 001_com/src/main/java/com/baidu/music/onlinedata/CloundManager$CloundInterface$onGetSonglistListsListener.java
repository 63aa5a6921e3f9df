// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): CloundManager.CloundInterface.onGetSonglistListsListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

import com.baidu.music.model.SonglistList;

/**
 * 歌单列表回调(在主线程), 取不到时为空
 */
public interface CloundManager$CloundInterface$onGetSonglistListsListener {
    void onGetSonglistLists(SonglistList songlists);
}

// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): CloundManager.CloundInterface.onGetSonglistDetailListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

import com.baidu.music.model.Songlist;

/**
 * 歌单详情回调(在主线程), error 为服务端返回码
 */
public interface CloundManager$CloundInterface$onGetSonglistDetailListener {
    void onGetSonglistDetail(Songlist songlist, int error);
}

// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): CloundManager.CloundInterface.onGetCloundMusicListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

import com.baidu.music.model.MusicList;

/**
 * 云端歌曲列表回调(在主线程), 取不到时为空
 */
public interface CloundManager$CloundInterface$onGetCloundMusicListener {
    void onGetCloundMusic(MusicList musicList);
}

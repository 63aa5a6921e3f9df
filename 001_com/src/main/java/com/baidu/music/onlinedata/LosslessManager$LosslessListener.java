// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): LosslessManager.LosslessListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;

/**
 * 无损音乐回调(在主线程): 单曲信息, 或用户的歌曲列表
 */
public interface LosslessManager$LosslessListener {
    void onGetLosslessMusic(Music music);

    void onGetUserSongList(MusicList musiclist);
}

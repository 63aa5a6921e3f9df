// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): HDMusicManager.HDMusicListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

import com.baidu.music.model.MusicList;

/**
 * 精品音乐列表回调(在主线程), 取不到时为空
 */
public interface HDMusicManager$HDMusicListener {
    void onGetHDMusic(MusicList musicList);
}

package com.baidu.music.onlinedata;

/**
 * 删除云端歌曲的结果回调(在主线程)
 */
public interface CloundManager$CloundInterface$onCloundSongDelListener {
    void onCloundSongDel(String songIds, int code);
}

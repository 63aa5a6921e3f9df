package com.baidu.music.onlinedata;

/**
 * 添加云端歌曲的结果回调(在主线程)
 */
public interface CloundManager$CloundInterface$onCloundSongAddListener {
    void onCloundSongAdd(String songIds, int code);
}

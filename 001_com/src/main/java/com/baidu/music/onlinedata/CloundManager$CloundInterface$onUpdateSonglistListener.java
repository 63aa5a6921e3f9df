package com.baidu.music.onlinedata;

/**
 * 歌单改名的结果回调(在主线程)
 */
public interface CloundManager$CloundInterface$onUpdateSonglistListener {
    void onUpdateSonglistName(String id, int code);
}

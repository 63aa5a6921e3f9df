package com.baidu.music.onlinedata;

/**
 * 删除歌单的结果回调(在主线程)
 */
public interface CloundManager$CloundInterface$onDelSonglistListener {
    void onDelSonglist(String id, int code);
}

package com.baidu.music.onlinedata;

/**
 * 歌曲加入歌单的结果回调(在主线程)
 */
public interface CloundManager$CloundInterface$onAddSongToSonglistListener {
    void onAddSongToSonglist(String listId, String songIds, int code);
}

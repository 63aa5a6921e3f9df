/*
 * Callback handed to getLosslessExpMusicAsync by newDownload for bitrate "2000": it stamps "2000"
 * onto the returned Music and passes it, with the entry captured at construction, to
 * onGetMusicImp; bitrate results are ignored.
 */
package com.baidu.music.download;

import com.baidu.music.model.DownloadEntry;
import com.baidu.music.model.Music;
import com.baidu.music.onlinedata.MusicManager;

class DownloadController$2 implements MusicManager.MusicListener {
    private final DownloadController controller;
    private DownloadEntry mEntry;

    DownloadController$2(DownloadController controller, DownloadEntry entry) {
        this.controller = controller;
        mEntry = entry;
    }

    @Override
    public void onGetMusic(Music paramMusic) {
        paramMusic.bitrate = "2000";
        controller.onGetMusicImp(mEntry, paramMusic);
    }

    @Override
    public void onGetMusicBitrate(Music music) {

    }
}

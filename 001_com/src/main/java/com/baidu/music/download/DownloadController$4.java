/*
 * Callback for all other bitrates in newDownload: the Music from getMusicAsync is passed
 * unchanged, with the captured entry, to onGetMusicImp, which validates and queues it; bitrate
 * callbacks do nothing.
 */
package com.baidu.music.download;

import com.baidu.music.model.DownloadEntry;
import com.baidu.music.model.Music;
import com.baidu.music.onlinedata.MusicManager;

class DownloadController$4 implements MusicManager.MusicListener {
    private final DownloadController controller;
    private DownloadEntry mEntry;

    DownloadController$4(DownloadController controller, DownloadEntry entry) {
        this.controller = controller;
        mEntry = entry;
    }

    @Override
    public void onGetMusic(Music music) {
        controller.onGetMusicImp(mEntry, music);
    }

    @Override
    public void onGetMusicBitrate(Music music) {

    }
}

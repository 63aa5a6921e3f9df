/*
 * Callback used by newDownload for bitrate "1000": the Music from the lossless lookup goes, with
 * the DownloadEntry captured at construction, straight to onGetMusicImp. Unlike the "2000" path
 * its bitrate is left as received, and song-list results are ignored.
 */
package com.baidu.music.download;

import com.baidu.music.model.DownloadEntry;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;
import com.baidu.music.onlinedata.LosslessManager$LosslessListener;

class DownloadController$3 implements LosslessManager$LosslessListener {
    private final DownloadController controller;
    private DownloadEntry mEntry;

    DownloadController$3(DownloadController controller, DownloadEntry entry) {
        this.controller = controller;
        mEntry = entry;
    }

    @Override
    public void onGetLosslessMusic(Music music) {
        controller.onGetMusicImp(mEntry, music);
    }

    @Override
    public void onGetUserSongList(MusicList musiclist) {

    }
}

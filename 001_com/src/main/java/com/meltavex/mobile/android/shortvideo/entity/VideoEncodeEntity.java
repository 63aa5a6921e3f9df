package com.meltavex.mobile.android.shortvideo.entity;

import android.text.TextUtils;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.utils.VideoEncodeFromType;

import java.io.File;
import java.util.List;

/**
 * 视频编码参数：片段、来源、滤镜、配乐、静音、倒放，以及输出文件。
 */
public class VideoEncodeEntity {

    private VideoEncodeFromType fromType = VideoEncodeFromType.VIDEORECORD;
    private List<RecordPiece> recordPieces;
    private FilterType filterType;
    private String musicPath;
    private boolean mute;
    private boolean backward;
    private String savePath;

    public void setEncodeFromType(VideoEncodeFromType fromType) {
        this.fromType = fromType;
    }

    public VideoEncodeFromType getEncodeFromType() {
        return fromType;
    }

    public void setRecordPieces(List<RecordPiece> recordPieces) {
        this.recordPieces = recordPieces;
    }

    public List<RecordPiece> getRecordPieces() {
        return recordPieces;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    /** 有配乐文件时才合成音乐 */
    public boolean isMusicEnabled() {
        return !TextUtils.isEmpty(musicPath);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean getMute() {
        return mute;
    }

    public void setBackward(boolean backward) {
        this.backward = backward;
    }

    public boolean isBackward() {
        return backward;
    }

    /**
     * 输出文件放在片段的缓存目录下，按来源命名；第一次取时定下来。
     */
    public String getSavePath() {
        if (savePath == null) {
            String dir = RecordPiece.cacheDirectory;
            String name = (fromType == VideoEncodeFromType.VIDEOCUTTER ? "cut_" : "record_")
                    + System.currentTimeMillis() + "." + RecordPiece.videoExtension;
            savePath = dir == null ? name : new File(dir, name).getPath();
        }
        return savePath;
    }
}

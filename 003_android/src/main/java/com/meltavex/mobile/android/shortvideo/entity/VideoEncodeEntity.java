/*
 * Holds the options for encoding a recorded video: the audio and trim switches, a filter, the
 * record pieces, the source type and the audio source. setMp3Path converts the audio to WAV
 * straight away and sets ready. ready is false when no audio path or no WAV path results.
 */
package com.meltavex.mobile.android.shortvideo.entity;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.utils.VideoEncodeFromType;

import java.util.List;

/** 视频编码参数的实体类
 */
public class VideoEncodeEntity {

    private boolean audioOn;             //是否需要音频编码
    private boolean trimOn;              //是否需要截空
    private FilterType filter;           //应用滤镜 滤镜种类
    
    private String wavPath;              //音频编码 使用wav文件地址
    private String mp3Path;            //音频编码 相应录制的音频文件地址
    private List<RecordPiece> recordPieces;
    private VideoEncodeFromType fromType; //摄录拍合成视频生成方式
    private boolean ready;               //是否准备就绪    如果提供的音频文件异常，该值会是false
    
    public final boolean isAudioOn() {
        return audioOn;
    }
    public final boolean isReady() {
        return ready;
    }
    public final boolean isTrimOn() {
        return trimOn;
    }
    
    public final FilterType getFilter() {
        return filter;
    }
    public final String getWavPath() {
        return wavPath;
    }
    public final List<RecordPiece> getRecordPieces() {
        return recordPieces;
    }
    
    
    private VideoEncodeFromType getFromType() {
        return fromType;
    }
    private String getMp3Path() {
        return mp3Path;
    }
    
    
    private void setReady(boolean r) {
        ready = r;
    }
    
    /**
     * Clearing the WAV path also clears ready, but a non-null path leaves ready unchanged.
     */
    private void setWavPath(String path) {
        wavPath = path;
        if (path == null) {
            ready = false;
        }
    }
    
    
    
    
    public final void setFromType(VideoEncodeFromType type) {
        fromType = type;
    }
    
    public final void setRecordPieces(List<RecordPiece> list) {
        this.recordPieces = list;
    }
    
    public final void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }
    
    public final void setTrimOn(boolean trimOn) {
        this.trimOn = trimOn;
    }
    
    public final void setFilter(FilterType filter) {
        this.filter = filter;
    }
    
    /**设置待合成音频文件地址
     * 通过FFmpeg转换成wav格式文件，并把变量ready置为true
     * 如果音频文件地址无效或转换失败，则把变量ready置为false
     */
    public final void setMp3Path(String file) {
        this.mp3Path = file;
        // Null and empty both count as no audio, and calling equals on the literal keeps the null
        // case from throwing.
        if ("".equals(file) || file == null) {
            ready = false;
        } else {
            // ready is set before conversion, so it ends true only if convertToWav returns a path.
            // Conversion runs on the calling thread and may copy the asset and convert it; for
            // example "song.mp3" gives the filter-sounds directory plus "song.wav", or null on
            // failure.
            ready = true;
            wavPath = ShortVideoMediaManager.convertToWav(file);
            if (wavPath == null) {
                ready = false;
            }
        }
        
        
    }
    
}

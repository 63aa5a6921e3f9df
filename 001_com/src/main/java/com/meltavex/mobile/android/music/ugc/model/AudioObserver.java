/*
 * Callbacks a recording listener implements for start, pause and stop, plus a query for the
 * recorded length.
 */
package com.meltavex.mobile.android.music.ugc.model;

public interface AudioObserver
{
    /**
     * 开始录音
     */
    public abstract void onRecordingStart();
    
    /**
     * 暂停录音
     */
    public abstract void onRecordingPause();
    
    /**
     * 结束录音
     */
    public abstract void onRecordingStop();
    
    /**
     * 时间长度
     */
    public abstract long getDuration();
}

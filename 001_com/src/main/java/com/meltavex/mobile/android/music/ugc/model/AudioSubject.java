/*
 * Defines recording and playback state codes and the subject side of the recording observer
 * contract: registering observers, announcing start and stop, and reporting length.
 */
package com.meltavex.mobile.android.music.ugc.model;

public interface AudioSubject
{
    
    /**
     * The codes are distinct but not contiguous: no constant uses 2.
     */
    public static final int STATE_IDLE = 0;     //初始状态
    public static final int STATE_READY = 1;    //准备状态
    public static final int STATE_PAUSED = 3;   //暂停状态
    public static final int STATE_FINISHED = 4; //完成状态 
    public static final int STATE_RECORDING = 5;//正在录音
    public static final int STATE_PLAYING = 6;  //正在播放
    public static final int STATE_STOPPED = 7;
    
    /**
     * 添加观察者
     */
    void addObserver();
    
    /**
     * 删除观察者
     */
    void removeObserver();
    
    /**
     * 开始
     */
    public void notifyRecordingStart();
    
    /**
     * 结束
     */
    public void notifyRecordingStop();
    
    /**
     * 读取时间长度
     */
    public long getDuration();
}

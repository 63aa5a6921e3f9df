/*
 * Holds one shared record of a video trim: the total frame count, the selected duration, and
 * values derived from these. Callers reach it through getInstance, set the frame count, then call
 * setCutTime, which stores the duration in seconds and recomputes the length in milliseconds, the
 * frames per second and the time per frame. setDuration changes only the two time fields. The
 * duration and frame-rate getters read or compute from the stored milliseconds and frame count.
 */
package com.meltavex.mobile.android.shortvideo.entity;

/** 该类为裁剪相关实体类
 */
public class CutVideoEntity {
    /**
     * The single shared object; it stays null until the first getInstance call.
     */
    private static CutVideoEntity instance;
    
    /**
     * Must be set before setCutTime, which divides by this value.
     */
    private int cutVideoFpsAll;     //全部视频帧数
    /**
     * Seconds, as passed to setCutTime or setDuration.
     */
    private double cutTime;         //时长
    /**
     * Derived from cutTime by truncating seconds times 1000, in both setCutTime and setDuration.
     */
    private int cutVideoTime;       //选取视频长度ms
    private int cutVideoFps;        //选取视频帧数
    private String cutVideoPicPath; //裁剪图片保存路径
    private String cutVideoAudioPath; //裁剪音频保存路径
    
    /**单帧占ms */
    private double timeOneFps;      //单帧时长 ，通过 选择视频长度/全部视频帧数 计算
    
    
    
    
    
    
    /**获取 裁剪图片保存路径 */
    private String getCutVideoPicPath() {
        return cutVideoPicPath;
    }
    /**获取 裁剪音频保存路径 */
    private String getCutVideoAudioPath() {
        return cutVideoAudioPath;
    }
    /** 获取 单帧时长 */
    private double getTimeOneFps() {
        return timeOneFps;
    }
    
    
    /**
     * Double-checked lazy creation, so all callers share one entity.
     */
    public static CutVideoEntity getInstance() {
        if (instance == null) {
            synchronized (CutVideoEntity.class) {
                // The check is repeated under the lock so that a thread which waited for the lock
                // does not create a second object.
                if (instance == null) {
                    instance = new CutVideoEntity();
                }
            }
        }
        return instance;
    }
    
    /**设置 裁剪图片保存路径 */
    private void setCutVideoPicPath(String picPath) {
        StringBuilder sb = new StringBuilder();
        sb.append("CutVideoEntity cutVideoPicPath==").append(picPath);
        
        cutVideoPicPath = picPath;
    }
    /**设置 裁剪音频保存路径 */
    private void setCutVideoAudioPath(String audioPath) {
        StringBuilder sb = new StringBuilder();
        sb.append("CutVideoEntity cutVideoAudioPath==").append(audioPath);        
        
        cutVideoAudioPath = audioPath;
    }
    
    /** 设置 单帧时长 */
    private void setTimeOneFps(double time) {
        StringBuilder sb = new StringBuilder();
        sb.append("CutVideoEntity timeOneFps==").append(time);
        
        timeOneFps = time;
    }
    /**视频选取长度 */
    private void setCutVideoTime(int time) {
        StringBuilder sb = new StringBuilder();
        sb.append("CutVideoEntity cutVideoTime==").append(time);
        
        cutVideoTime = time;
    }
    /**视频选取帧数 */
    private void setCutVideoFps(int count) {
        StringBuilder sb = new StringBuilder();
        sb.append("CutVideoEntity cutVideoFps==").append(count);
        
        cutVideoFps = count;
    }
    
    /**获取 视频选取长度 */
    public final int getCutVideoTime() {
        return cutVideoTime;
    }
    /**获取 视频所有帧数 */
    public final int getCutVideoFpsAll() {
        return cutVideoFpsAll;
    }
    /**获取 选取视频帧数 */
    public final int getCutVideoFps() {
        return cutVideoFps;
    }

    /**获取 视频时长 */
    public final double getCutTime() {
        return cutTime;
    }
    
    /** 设置视频时长(s)，并根据所有帧数计算出裁剪长度及帧数 */
    public final void setCutTime(double time) {
        StringBuilder sb = new StringBuilder();
        sb.append("CutVideoEntity cutTime==").append(time);
        
        this.cutTime = time;
        
        // Seconds to whole milliseconds, truncated: 1.5 gives 1500 and 0.0015 gives 1.
        int timeMS = (int)(time*1000); //ms
        sb.delete(0, sb.length());
        sb.append("CutVideoEntity cutVideoTime==").append(timeMS);
        this.cutVideoTime = timeMS;
        
        // Frames per second of the selected time, with the fraction dropped: 60 frames over 2.0 s
        // gives 30, and 50 frames over 3.0 s gives 16. A time of 0 makes the double quotient
        // infinite, and the cast turns that into Integer.MAX_VALUE.
        int cutFps = (int)(cutVideoFpsAll/cutTime);
        sb.delete(0, sb.length());
        sb.append("CutVideoEntity cutVideoFps==").append(cutFps);
        this.cutVideoFps = cutFps;
        
        double timeOne = (double)(cutVideoTime/cutVideoFpsAll);
        sb.delete(0, sb.length());
        sb.append("CutVideoEntity timeOneFps==").append(timeOne);
        this.timeOneFps = timeOne;
        
    }
    /**设置 视频所有帧数 */
    public final void setCutVideoFpsAll(int count) {
        StringBuilder sb = new StringBuilder();
        sb.append("CutVideoEntity cutVideoFpsAll==").append(count);
        
        this.cutVideoFpsAll = count;
    }

    /** 设置选取时长(s)，不重算帧数 */
    public final void setDuration(double seconds) {
        this.cutTime = seconds;
        // cutVideoFps and timeOneFps keep whatever setCutTime last stored. For example, 2.5 s
        // gives 2500 ms.
        this.cutVideoTime = (int) (seconds * 1000);
    }

    /** 选取时长 ms */
    public final int getDuration() {
        // Returns the same millisecond value as getCutVideoTime.
        return cutVideoTime;
    }

    public final long getDurationMillis() {
        return cutVideoTime;
    }

    public final double getDurationSeconds() {
        // Dividing by 1000.0 keeps the fraction: 2500 ms gives 2.5.
        return cutVideoTime / 1000.0;
    }

    public final void setFrameCount(int count) {
        // Writes the same field that getFrameCount, getMaxFrameId and getFrameRate read.
        setCutVideoFpsAll(count);
    }

    public final int getFrameCount() {
        return cutVideoFpsAll;
    }

    /** 帧号从 0 起，最大帧号之后一位即帧数 */
    public final int getMaxFrameId() {
        return cutVideoFpsAll;
    }

    /** 每秒帧数；还没有时长时为 0 */
    public final int getFrameRate() {
        // 1000L makes the multiplication use long arithmetic, so large frame counts do not
        // overflow int. For example, 60 frames over 2500 ms gives 60000 / 2500 = 24.
        return cutVideoTime <= 0 ? 0 : (int) (cutVideoFpsAll * 1000L / cutVideoTime);
    }
}

package com.meltavex.mobile.android.shortvideo.entity;

/**
 * 裁剪出的视频片段：时长与帧数（全局一份）。
 */
public class CutVideoEntity {
    private static CutVideoEntity instance;

    /** 选取的时长 ms */
    private int durationMs;
    /** 选取片段拆出的帧数 */
    private int frameCount;

    public static CutVideoEntity getInstance() {
        if (instance == null) {
            synchronized (CutVideoEntity.class) {
                if (instance == null) {
                    instance = new CutVideoEntity();
                }
            }
        }
        return instance;
    }

    /** 设置选取时长，单位秒 */
    public final void setDuration(double seconds) {
        this.durationMs = (int) (seconds * 1000);
    }

    /** 选取时长 ms */
    public final int getDuration() {
        return durationMs;
    }

    public final long getDurationMillis() {
        return durationMs;
    }

    public final double getDurationSeconds() {
        return durationMs / 1000.0;
    }

    public final void setFrameCount(int count) {
        this.frameCount = count;
    }

    public final int getFrameCount() {
        return frameCount;
    }

    /** 帧号从 0 起，最大帧号之后一位即帧数 */
    public final int getMaxFrameId() {
        return frameCount;
    }

    /** 每秒帧数；还没有时长时为 0 */
    public final int getFrameRate() {
        return durationMs <= 0 ? 0 : (int) (frameCount * 1000L / durationMs);
    }
}

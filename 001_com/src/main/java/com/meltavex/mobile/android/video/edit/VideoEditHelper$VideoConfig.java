package com.meltavex.mobile.android.video.edit;

/**
 * 正在编辑的视频：时长（毫秒）、宽高、帧的播放顺序
 */
public class VideoEditHelper$VideoConfig {
    public long duration;
    public int[] videoSize;
    public int[] frameOrder;
}

/*
 * Holds the settings for a live push stream: video bitrate bounds, audio bitrate, frame rate,
 * key-frame interval, encoder type, resolution tier, orientation, filter, mirror and camera index.
 * Field initializers supply the defaults, and most setters return this so calls can be chained.
 * The object is Parcelable. writeToParcel and the Parcel constructor must walk the fields in the
 * same order for the config to survive being passed between components. toString renders a
 * readable summary in Chinese.
 */
package com.meltavex.mobile.android.live.recorder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频录制配置
 */
public class LiveRecorderConfig implements Parcelable {

    private static final String TAG = "LiveRecorderConfig";

    // 分辨率档位
    public static final int RESOLUTION_360P = 0;
    /**
     * Each tier is a plain int. toString maps 0 to 3 onto 360P to 720P and prints no label for any
     * other value.
     */
    public static final int RESOLUTION_480P = 1;
    public static final int RESOLUTION_540P = 2;
    public static final int RESOLUTION_720P = 3;

    /**
     * 硬编
     */
    public static final int ENCODE_HARD = 0;
    /**
     * 软编
     */
    public static final int ENCODE_SOFT = 1;

    /**
     * 音频采样率
     */
    public static final int SAMPLE_RATE = 44100;

    /**
     * 默认最大码率 (Kb/s)
     */
    public static final int DEFAULT_MAX_BITRATE = 800;

    /**
     * 默认初始码率
     */
    public static final int DEFAULT_INIT_BITRATE = 500;
    /**
     * 默认最小码率
     */
    public static final int DEFAULT_MIN_BITRATE = 300;
    public static final int DEFAULT_BITRATE_MID = 500;
    public static final int DEFAULT_BITRATE_HIGH = 350;
    public static final int DEFAULT_BITRATE_LOW = 200;
    /**
     * 默认音频码率 Kb/s
     */
    public static final int DEFAULT_AUDIO_BITRATE = 32;

    /**
     * 默认帧率
     */
    public static final int DEFAULT_FRAME_RATE = 15;

    /**
     * 默认关键帧间隔 时长/秒
     */
    public static final float DEFAULT_I_FRAME_INTERVAL = 2.0F;

    /**
     * 默认使用滤镜
     */
    public static final boolean DEFAULT_FILTER_ON = true;

    /**默认前置镜像*/
    public static final boolean DEFAULT_MIRROR_ON = true;
    public static final boolean DEFAULT_FLAG_3 = true;

    // 最大码率 (Kb/s)
    private int maxBitrate = DEFAULT_MAX_BITRATE;
    // 初始码率 Kb/s
    private int initBitrate = DEFAULT_INIT_BITRATE;
    // 最小码率 (Kb/s)
    private int minBitrate = DEFAULT_MIN_BITRATE;
    // 音频码率 Kb/s
    private int audioBitrate = DEFAULT_AUDIO_BITRATE;
    // 视频帧率 /s
    private int frameRate = DEFAULT_FRAME_RATE;
    // 关键帧间隔 秒
    private float iFrameInterval = DEFAULT_I_FRAME_INTERVAL;
    // 编码方式
    private int encodeMethod = ENCODE_SOFT;
    // 分辨率档位设置
    private int resolution = RESOLUTION_720P;
    // 开播方向: 0 竖屏, 1 横屏
    private int orientation = 0;
    // 是否使用滤镜
    private boolean filterEnabled = DEFAULT_FILTER_ON;

    // 前置是否镜像
    private boolean mirror = DEFAULT_MIRROR_ON;
    /** 开播时用的摄像头: 0前置, 1后置 */
    private int cameraIndex = 1;

    /**
     * Relies entirely on the field initializers: 800/500/300 Kb/s max/init/min video, 32 Kb/s
     * audio, 15 fps, a 2 s key-frame interval, soft encoding, 720P, portrait, filter and mirror
     * on, and cameraIndex 1.
     */
    public LiveRecorderConfig() {
    }

    /**
     * Like the other setters that return this, it stores the value as given with no range check.
     * For example, new LiveRecorderConfig().setResolution(RESOLUTION_540P).setFrameRate(20) chains
     * two changes on one instance.
     */
    public LiveRecorderConfig setResolution(int resolution) {
        this.resolution = resolution;
        return this;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getEncodeMethod() {
        return encodeMethod;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public float getIFrameInterval() {
        return iFrameInterval;
    }

    public int getInitBitrate() {
        return initBitrate;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public int getResolution() {
        return resolution;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Returns void, so unlike most setters here it cannot sit in a call chain. Values follow the
     * field comment: 0 portrait, 1 landscape.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    /** 美颜滤镜是否开启（即是否使用滤镜） */
    public boolean isBeautyFilterEnabled() {
        // Delegates to isFilterEnabled, so both getters always report the same flag.
        return isFilterEnabled();
    }

    public boolean isMirror() {
        return mirror;
    }

    public LiveRecorderConfig setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
        return this;
    }

    public LiveRecorderConfig setEncodeMethod(int encodeMethod) {
        this.encodeMethod = encodeMethod;
        return this;
    }

    public LiveRecorderConfig setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
        return this;
    }

    public LiveRecorderConfig setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public LiveRecorderConfig setCameraIndex(int cameraIndex) {
        this.cameraIndex = cameraIndex;
        return this;
    }

    public LiveRecorderConfig setMirror(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    @Override
    public String toString() {
        // Builds one label per line, with bitrates suffixed " Kb". The encoder line is the last
        // one and has no trailing newline.
        StringBuilder builder = new StringBuilder();
        builder.append("最大码率: ").append(this.maxBitrate).append(" Kb").append("\n");
        builder.append("最小码率: ").append(this.getMinBitrate()).append(" Kb").append("\n");
        builder.append("初始码率: ").append(this.getInitBitrate()).append(" Kb").append("\n");
        builder.append("音频码率: ").append(this.audioBitrate).append(" Kb").append("\n");
        builder.append("视频帧率: ").append(this.frameRate).append("\n");
        builder.append("分辨率: ");
        // A resolution outside the four tiers leaves "分辨率: " followed by an empty line.
        switch (this.resolution) {
            case RESOLUTION_360P:
                builder.append("360P");
                break;
            case RESOLUTION_480P:
                builder.append("480P");
                break;
            case RESOLUTION_540P:
                builder.append("540P");
                break;
            case RESOLUTION_720P:
                builder.append("720P");
                break;
        }
        builder.append("\n");
        builder.append("是否使用滤镜：").append(this.filterEnabled).append("\n");
        builder.append("前置是否镜像：").append(this.mirror).append("\n");
        builder.append("编码方式: ");
        // Only ENCODE_HARD (0) and ENCODE_SOFT (1) get a label. Any other value leaves the line
        // ending after the colon.
        switch (this.encodeMethod) {
            case ENCODE_HARD:
                builder.append("硬解");
                break;
            case ENCODE_SOFT:
                builder.append("软解");
                break;
        }
        return builder.toString();
    }

    public void setIFrameInterval(float iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
    }

    public LiveRecorderConfig setInitBitrate(int initBitrate) {
        this.initBitrate = initBitrate;
        return this;
    }

    /**
     * Nothing here or in setMinBitrate/setInitBitrate keeps min ≤ init ≤ max, so the caller has to
     * keep the three consistent. The defaults satisfy it with 300 ≤ 500 ≤ 800.
     */
    public LiveRecorderConfig setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
        return this;
    }

    public LiveRecorderConfig setMinBitrate(int minBitrate) {
        this.minBitrate = minBitrate;
        return this;
    }


    // -----------------------------------------------------------------------
    // 实现 Parcelable 方法
    // -----------------------------------------------------------------------

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read back by position, so this order must match the Parcel constructor field
        // for field. Adding a field means appending it in both places.
        dest.writeInt(this.maxBitrate);
        dest.writeInt(this.initBitrate);
        dest.writeInt(this.minBitrate);
        dest.writeInt(this.audioBitrate);
        dest.writeInt(this.frameRate);
        dest.writeFloat(this.iFrameInterval);
        dest.writeInt(this.encodeMethod);
        dest.writeInt(this.resolution);
        // Booleans travel as int 1/0 and are restored by comparing with 1.
        dest.writeInt(this.filterEnabled ? 1 : 0);
        dest.writeInt(this.mirror ? 1 : 0);
        dest.writeInt(this.orientation);
        dest.writeInt(this.cameraIndex);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. The field initializers run first but are
     * then overwritten by the parceled values.
     */
    protected LiveRecorderConfig(Parcel in) {
        this.maxBitrate = in.readInt();
        this.initBitrate = in.readInt();
        this.minBitrate = in.readInt();
        this.audioBitrate = in.readInt();
        this.frameRate = in.readInt();
        this.iFrameInterval = in.readFloat();
        this.encodeMethod = in.readInt();
        this.resolution = in.readInt();
        this.filterEnabled = in.readInt() == 1;
        this.mirror = in.readInt() == 1;
        this.orientation = in.readInt();
        this.cameraIndex = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR so the framework can rebuild single instances and
     * typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<LiveRecorderConfig> CREATOR = new Parcelable.Creator<LiveRecorderConfig>() {
        @Override
        public LiveRecorderConfig createFromParcel(Parcel source) {
            return new LiveRecorderConfig(source);
        }

        @Override
        public LiveRecorderConfig[] newArray(int size) {
            return new LiveRecorderConfig[size];
        }
    };
}

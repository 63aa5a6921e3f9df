/*
 * Wraps a native RTC engine that is reached through a long handle. The constructor obtains the
 * handle, and each public method checks it before forwarding to a native call. After release,
 * call-control methods throw IllegalStateException, while the statistics getters return 0, null or
 * "None". The native side calls back into onEvent, onAuthFailed, onAudioFrame and onVideoFrame.
 * onEvent keeps the callActive flag, which gates both sending local frames and passing remote
 * frames to the audio and video SrcPins. Frames flow only between a call-start event with code 200
 * and a later stop, unregister, error, line-drop or media-failure event.
 */
package com.ksyun.media.rtc.kit;

import com.ksyun.media.streamer.framework.AudioBufFormat;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.ImgBufFormat;
import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.LibraryLoader;

import java.nio.ByteBuffer;

/**
 * Android端RTC服务的封装
 * - 收集视频数据、音频数据,调用native接口发送出去
 * - 接收对端的视频数据、音频数据
 */

public class RtcWrapper {
    /**
     * 媒体连接失败事件回调
     */
    public static final int RTC_EVENT_MEDIA_CONNECTION_FAIL = -2;
    /**
     * 来电推送事件
     */
    public static final int RTC_EVENT_ON_CALL_INCOMING = 5;
    /**
     * 呼叫事件（接通）回调
     */
    public static final int RTC_EVENT_ON_CALL_START = 3;
    /**
     * 呼叫事件（断开）回调
     */
    public static final int RTC_EVENT_ON_CALL_STOP = 4;
    /**
     * 注册事件回调
     */
    public static final int RTC_EVENT_REGISTER = 1;
    /**
     * 远端用户主动下线事件回调
     */
    public static final int RTC_EVENT_REMOTE_LINE_DROP = -3;
    /**
     * 服务错误事件回调
     */
    public static final int RTC_EVENT_SERVICE_ERROR = -1;
    /**
     * 反注册事件回调
     */
    public static final int RTC_EVENT_UNREGISTER = 2;
    private static String TAG = "KSYRtcWrapper";
    private final static boolean DEBUG_ENABLED = true;
    /**
     * 视频总发送字节数协议值
     */
    private final static int STAT_VIDEO_SEND_BYTES = 1;
    /**
     * 音频总发送字节数协议值
     */
    private final static int STAT_AUDIO_SEND_BYTES = 2;
    /**
     * 视频总接收字节数协议值
     */
    private final static int STAT_VIDEO_RECV_BYTES = 3;
    /**
     * 音频总接收字节数协议值
     */
    private final static int STAT_AUDIO_RECV_BYTES = 4;
    /**
     * 视频总发送丢包个数
     */
    private final static int STAT_VIDEO_SEND_LOST = 5;
    /**
     * 音频总发送丢包个数
     */
    private final static int STAT_AUDIO_SEND_LOST = 6;
    /**
     * 视频总接收丢包个数
     */
    private final static int STAT_VIDEO_RECV_LOST = 7;
    /**
     * 音频总接收丢包个数
     */
    private final static int STAT_AUDIO_RECV_LOST = 8;
    /**
     * 无效句柄，c层句柄为long
     */
    private final static int INVALID_HANDLE = -1;
    /**
     * 未设置值
     */
    private final static int UNSET_VALUE = -1;

    static {
        // LibraryLoader.load runs before "ksyrtc" is loaded. An UnsatisfiedLinkError from loading
        // "ksyrtc" is swallowed, so a missing library shows up later, when the first native method
        // (createWrapper in the constructor) throws.
        LibraryLoader.load();
        try {
            System.loadLibrary("ksyrtc");
        } catch (UnsatisfiedLinkError e) {
        }
    }

    /**
     * c层内连接状态回调
     */
    private RTCEngineEventListener eventListener;
    /**
     * Volatile because onEvent and unregister write it, and the send and frame-callback methods
     * read it, possibly on different threads.
     */
    private volatile boolean callActive = false;
    /**
     * Only ever set to true, so audioFormat is announced to audioPin once per instance, on the
     * first remote audio frame of an active call.
     */
    private volatile boolean audioFormatSent = false;
    /**
     * Holds INVALID_HANDLE before createWrapper returns and again after release; every public
     * forwarding method except initializeAndroidGlobals checks it.
     */
    private long handle = INVALID_HANDLE;
    /**
     * 内联视频buffer
     */
    private ByteBuffer videoBuffer;
    /**
     * 内联视频格式
     */
    private ImgBufFormat videoFormat;
    /**
     * 内联音频格式
     */
    private AudioBufFormat audioFormat;
    /**
     * Gates only remote audio delivery in onAudioFrame; onVideoFrame does not read it.
     */
    private boolean paused = false;
    /**
     * Remote video and audio frames are pushed downstream through these pins, and consumers attach
     * through getVideoSrcPin and getAudioSrcPin.
     */
    private SrcPin<ImgBufFrame> videoPin = new SrcPin<>();
    private SrcPin<AudioBufFrame> audioPin = new SrcPin<>();

    /**
     * 将小端字节序的音频数据转为short数组
     */
    public static short[] byteToShortArray(ByteBuffer b, int length) {
        // Reads by absolute index, so the buffer's position is neither used nor moved. It needs at
        // least 2 * length bytes. Example: bytes 0x34, 0x12 give low 0x34 and high 0x12, so the
        // sample is 0x1234 (4660).
        short[] short_result = new short[length];
        for (int i = 0; i < length; i++) {
            // The & 0xff keeps a negative byte from sign-extending. Without it, a low byte 0xFF
            // would become -1 and overwrite the high byte. With the mask, high 0xFF and low 0x00
            // give 0xFF00, which casts to -256.
            int low = b.get(i * 2) & 0xff;
            int high = b.get(i * 2 + 1) & 0xff;
            short_result[i] = (short) ((high << 8) | low);
        }
        return short_result;
    }

    public RtcWrapper() {
        // If the native library failed to load, this native call throws UnsatisfiedLinkError, so
        // no instance is created.
        handle = createWrapper();
    }

    /**
     * 到C层接听呼叫
     * @return 结果
     */
    private native int answerCall1(long handle);

    /**
     * Java到C达创建--返回句柄
     * @return 句柄
     */
    private native long createWrapper();

    /**
     * 获取特性码值
     * @param handle 句柄
     * @param protocol 协议号
     * @return 特性码值
     */
    private native long getConnectPropertyLongValue(long handle, int protocol);

    /**
     * 返回信息状态
     * @param handle 句柄
     * @return 信息状态
     */
    private native MediaStatsInfo getMediaStatsInfo(long handle);

    /**
     * 返回RTC版本信息
     * @param handle 句柄
     * @return RTC版本信息
     */
    private native String getRTCVersion(long handle);

    private native int init1(long handle, String user, boolean isFrontCamera, boolean useCamera, int videoType,
                             int frameRate, int KBPS, int quality, int level, String videoTag, String count,
                             String net, int frameSize);

    private native int register1(long handle, String username, String password, String domain);

    private native int rejectCall1(long handle);

    private native void release(long handle);

    private native int sendAudio(long handle1, short[] data, int length);

    private native int sendAudio1(long handle, ByteBuffer frame, int sampleCount);

    private native int sendVideo1(long handle, ByteBuffer frame,
                                  int frameWidth, int frameHeight, int rotate, int width, int height, boolean mirror);

    /**
     * 设置录音静音
     * @param handle 句柄
     * @param isMute 是否静音
     */
    private native void setRecMute(long handle, boolean isMute);

    /**
     * 设置录音音量
     * @param handle 句柄
     * @param volume 音量
     */
    private native void setRecVoiceVolume(long handle, float volume);

    private native int startCall1(long handle, String user, String userId);

    private native int stopCall1(long handle);

    private native int uninit1(long handle);

    private native int unregister1(long handle);

    /**
     * 呼叫应答
     * @return 应答结果
     */
    public int answerCall() {
        // Call-control methods throw here when the handle is invalid, unlike the statistics
        // getters, which return a neutral value.
        if (handle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        return answerCall1(handle);
    }

    /**
     * 获取音频总接收字节数参数
     * @return 接收个数
     */
    public long getAudioRecvByte() {
        // After release, each counter getter reports 0 rather than a last known value.
        if (handle == INVALID_HANDLE) {
            return 0;
        }
        return getConnectPropertyLongValue(handle, STAT_AUDIO_RECV_BYTES);
    }

    /**
     * 获取音频总接收丢包个数参数
     * @return 丢包个数
     */
    public long getAudioRecvLost() {
        if (handle == INVALID_HANDLE) {
            return 0;
        }
        return getConnectPropertyLongValue(handle, STAT_AUDIO_RECV_LOST);
    }

    /**
     * 获取音频总发送字节数参数
     * @return 发送个数
     */
    public long getAudioSendByte() {
        if (handle == INVALID_HANDLE) {
            return 0;
        }
        return getConnectPropertyLongValue(handle, STAT_AUDIO_SEND_BYTES);
    }

    /**
     * 获取音频总发送丢包个数参数
     * @return 丢包个数
     */
    public long getAudioSendLost() {
        if (handle == INVALID_HANDLE) {
            return 0;
        }
        return getConnectPropertyLongValue(handle, STAT_AUDIO_SEND_LOST);
    }

    public SrcPin<AudioBufFrame> getAudioSrcPin() {
        return audioPin;
    }

    public MediaStatsInfo getMediaStatsInfo() {
        if (handle == INVALID_HANDLE) {
            // Callers must handle null after release.
            return null;
        }
        return getMediaStatsInfo(handle);
    }

    /**
     * 获取RTC的SDK版本信息参数
     * @return 版本信息，句柄无效时为"None"
     */
    public String getRTCVersion() {
        if (handle == INVALID_HANDLE) {
            // Returns the literal "None" instead of calling native code when the handle is
            // invalid.
            return "None";
        }
        return getRTCVersion(handle);
    }

    /**
     * 视频总接收字节数参数
     * @return 接收参数
     */
    public long getVideoRecvByte() {
        if (handle == INVALID_HANDLE) {
            return 0;
        }
        return getConnectPropertyLongValue(handle, STAT_VIDEO_RECV_BYTES);
    }

    /**
     * 视频总接收丢包个数参数
     * @return 丢包个数
     */
    public long getVideoRecvLost() {
        if (handle == INVALID_HANDLE) {
            return 0;
        }
        return getConnectPropertyLongValue(handle, STAT_VIDEO_RECV_LOST);
    }

    /**
     * 视频总发送字节数
     * @return 发送参数
     */
    public long getVideoSendByte() {
        if (handle == INVALID_HANDLE) {
            return 0;
        }
        return getConnectPropertyLongValue(handle, STAT_VIDEO_SEND_BYTES);
    }

    /**
     * 视频总发送丢包个数参数
     * @return 丢包个数
     */
    public long getVideoSendLost() {
        if (handle == INVALID_HANDLE) {
            return 0;
        }
        return getConnectPropertyLongValue(handle, STAT_VIDEO_SEND_LOST);
    }

    public SrcPin<ImgBufFrame> getVideoSrcPin() {
        return videoPin;
    }

    public int init(String user, boolean isFrontCamera, boolean useCamera, int videoType,
                    int frameRate, int KBPS, int quality, int level, String videoTag, String count, String net, int frameSize) {
        if (handle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        return init1(handle, user, isFrontCamera, useCamera, videoType, frameRate, KBPS, quality, level, videoTag, count, net, frameSize);
    }

    public int initializeAndroidGlobals(Object ctx, boolean initializeAudio, boolean video, boolean persentStat) {
        // There is no handle check here, so the current handle, -1 after release, goes straight to
        // native code. persentStat is passed as the native enableAv argument.
        return initializeAndroidGlobals1(handle, ctx, initializeAudio, video, persentStat);
    }
    /**
     * 到C达初始化
     * @param handle 句柄
     * @param ctx 上下文
     * @return 返回结果
     */
    public native int initializeAndroidGlobals1(long handle, Object ctx, boolean enableAudio, boolean enableVideo, boolean enableAv);

    /**
     * JAVA接受C达的对端音频数据
     * @param buf 音频数据
     * @param bufSize 音频BUF大小
     * @param pts 时间戳
     */
    public void onAudioFrame(ByteBuffer buf, int bufSize, long pts) {
        // Remote audio is dropped entirely unless onEvent has marked a call active.
        if (!callActive) return;

        if (!audioFormatSent) {
            // Announces whatever audioFormat holds at that moment, as last set by
            // onRecvAudioFormatChanged, before the first frame is delivered.
            audioPin.onFormatChanged(audioFormat);
            audioFormatSent = true;
        }
        AudioBufFrame audioFrame = new AudioBufFrame(audioFormat, buf, pts);
        // The frame is built every time, but it is delivered only when a consumer is connected and
        // onPause has not been called since the last onResume.
        if (audioPin.isConnected() && !paused) {
            audioPin.onFrameAvailable(audioFrame);
        }
    }

    /**
     * JAVA接受C达的授权失败事件
     */
    public void onAuthFailed() {
        if (eventListener != null) {
            eventListener.onAuthFailed();
        }
    }

    /**
     * JAVA接受C达的各种服务提示
     * @param category 服务提示类别
     * @param errcode 错误（成功）码
     * @param info 描述信息
     */
    public void onEvent(int category, int errcode, String info) {
        // Without a listener the whole method is a no-op, so callActive changes here only while a
        // listener is registered.
        if (eventListener != null) {
            // Codes 1 to 199 are dropped before the category is checked. For example, a register
            // event with code 100 never reaches the listener, while 0, negative codes and 200 or
            // above pass.
            if (errcode > 0 && errcode < 200) {
                // treat 1xx as normal
                return;
            }
            switch (category) {
                // Service error and remote line drop both end the call and map to onServiceError,
                // and the errcode is not forwarded.
                case RTC_EVENT_SERVICE_ERROR:
                case RTC_EVENT_REMOTE_LINE_DROP:
                    callActive = false;
                    eventListener.onServiceError();
                    break;
                case RTC_EVENT_REGISTER:
                    eventListener.onRegister(errcode);
                    break;
                case RTC_EVENT_UNREGISTER:
                    callActive = false;
                    eventListener.onUnregister(errcode);
                    break;
                case RTC_EVENT_ON_CALL_START:
                    // Only 200 marks the call active. Any other code, such as 486, still reaches
                    // onCallStart, but sending and receiving stay off.
                    if (errcode == 200)
                        callActive = true;
                    eventListener.onCallStart(errcode);
                    break;
                case RTC_EVENT_ON_CALL_STOP:
                    callActive = false;
                    eventListener.onCallStop(errcode);
                    break;
                case RTC_EVENT_MEDIA_CONNECTION_FAIL:
                    callActive = false;
                    eventListener.onDataChannelConnectChange(errcode);
                    break;
                // An incoming call does not set callActive; that waits for a later call-start
                // event with code 200.
                case RTC_EVENT_ON_CALL_INCOMING:
                    eventListener.onIncomingCall(info);
                    break;
                // Unknown categories are ignored.
                default:;
            }
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onRecvAudioFormatChanged(AudioBufFormat f) {
        audioFormat = f;
    }

    public void onResume() {
        paused = false;
    }

    public void onSendAudioFormatChanged(AudioBufFormat audioBufFormat) {
    }

    /**
     * JAVA接受C达的对端Video数据
     * @param buf Video数据
     * @param bufSize Video大小
     * @param width 宽度
     * @param height 高度
     */
    public void onVideoFrame(ByteBuffer buf, int bufSize, int width, int height) {
        if (!callActive) return;

        // The first remote frame allocates a direct buffer of bufSize, creates the format and
        // announces it. Later frames with the same dimensions reuse that buffer, so their
        // remaining bytes must fit its capacity or put throws BufferOverflowException.
        if (videoBuffer == null) {
            videoBuffer = ByteBuffer.allocateDirect(bufSize);
            videoFormat = new ImgBufFormat(3, width, height, 0);
            videoPin.onFormatChanged(videoFormat);
        } else if (videoFormat.width != width || videoFormat.height != height) {
            // The single videoFormat object is changed in place, so any frame still holding it
            // sees the new dimensions. The buffer is reallocated to the new bufSize.
            videoFormat.width = width;
            videoFormat.height = height;
            videoPin.onFormatChanged(videoFormat);
            videoBuffer.clear();
            videoBuffer = null;
            videoBuffer = ByteBuffer.allocateDirect(bufSize);
        }
        // clear resets the position and sets the limit to capacity. put copies buf's remaining
        // bytes and advances buf's own position. rewind returns videoBuffer to 0 but leaves the
        // limit at capacity.
        videoBuffer.clear();
        videoBuffer.put(buf);
        videoBuffer.rewind();

        // The timestamp is always 0. Unlike audio, delivery depends only on the pin being
        // connected, not on paused.
        ImgBufFrame videoFrame = new ImgBufFrame(videoFormat, videoBuffer, 0);
        if (videoPin.isConnected()) {
            videoPin.onFrameAvailable(videoFrame);
        }
    }

    /**
     * 到C达的用户注册
     * @param username 用户名
     * @param password 密码
     * @param domain 域名
     * @return 结果
     */
    public int register(String username, String password, String domain) {
        if (handle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        return register1(handle, username, password, domain);
    }

    public void registerEventListener(RTCEngineEventListener listener) {
        // Replaces any earlier listener. Passing null stops event delivery and also stops onEvent
        // from updating callActive.
        this.eventListener = listener;
    }

    /**
     * 拒绝呼叫
     * @return 拒绝结果
     */
    public int rejectCall() {
        if (handle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        return rejectCall1(handle);
    }

    public void release() {
        // Safe to call repeatedly. The first call frees the native side, and later calls return at
        // once.
        if (handle == INVALID_HANDLE) {
            return;
        }
        release(handle);
        handle = INVALID_HANDLE;
    }

    /**
     * 向C达发送Java侧收集到的音频数据
     * @param frame 音频数据
     */
    public void sendAudio(AudioBufFrame frame) {
        if (handle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        // Frames are dropped silently while no call is active or when the frame has no buffer.
        if (!callActive || frame.buf == null) {
            return;
        }

        // The sample count comes from the limit, not from remaining bytes, and conversion starts
        // at index 0. Example: a limit of 1920 bytes gives 960 samples; an odd trailing byte is
        // ignored.
        int sampleCount = frame.buf.limit() / 2;
        short[] data = byteToShortArray(frame.buf, sampleCount);
        sendAudio(handle, data, sampleCount);
    }

    /**
     * 向C达发送Java侧收集到的视频数据
     * @param frame 视频数据
     */
    public void sendVideo(ImgBufFrame frame) {
        if (handle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        if (!callActive) {
            return;
        }
        // The frame's own width and height are sent as both source and target size, with rotation
        // 0 and no mirroring.
        sendVideo1(handle, frame.buf,
                frame.format.width, frame.format.height, 0,
                frame.format.width, frame.format.height, false);
    }

    /**
     * 设置录音是否静音
     * @param isMute 是否静音
     */
    public void setRecMute(boolean isMute) {
        // Silently ignored after release, unlike the call-control methods.
        if (handle == INVALID_HANDLE) return;
        setRecMute(handle, isMute);
    }

    /**
     * 设置音量
     * @param fVol 音量
     */
    public void setRecVoiceVolume(float fVol) {
        if (handle == INVALID_HANDLE) return;
        setRecVoiceVolume(handle, fVol);
    }

    /**
     * 发起呼叫请求
     * @param callee 被呼叫方
     * @param content 通话内容
     * @return 呼叫结果
     */
    public int startCall(String callee, String content) {
        if (handle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        return startCall1(handle, callee, content);
    }

    /**
     * 停止呼叫
     * @return 停止结果
     */
    public int stopCall() {
        if (handle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        return stopCall1(handle);
    }

    public int uninit() {
        if (handle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        return uninit1(handle);
    }

    /**
     * 到C达的用户反注册
     * @return 反注册结果
     */
    public int unregister() {
        if (handle == INVALID_HANDLE) {
            throw new IllegalStateException("do not create WrapperInstance");
        }
        // callActive is cleared before the native call, so sending and frame delivery stop at
        // once, even without a listener or before the unregister event arrives.
        callActive = false;
        return unregister1(handle);
    }

    /**
     * 通话状态
     */
    public static class MediaStatsInfo {
        /**
         * Filled by the native getMediaStatsInfo. Byte totals are long and lost-packet counts are
         * int.
         */
        public long audioRecvBytes;      //total recv bytes
        public int audioRecvLost;       //total recv lost
        public long audioSendBytes;      //total send bytes
        public int audioSendLost;       //total send lost
        public long videoRecvBytes;      //total recv bytes
        public int videoRecvLost;       //total recv lost
        /**
         * 视频总发送字节数
         */
        public long videoSendBytes;      //total send bytes
        public int videoSendLost;       //total send lost
    }

    /**
     * Rtc连接状态回调接口
     */
    public interface RTCEngineEventListener {
        /**
         * Called by onAuthFailed only while a listener is registered.
         */
        void onAuthFailed();

        /**
         * Receives every call-start code that passes the 1 to 199 filter; only 200 also activates
         * the call.
         */
        void onCallStart(int errcode);
        void onCallStop(int errcode);

        /**
         * 媒体连接失败
         * @param errcode
         */
        void onDataChannelConnectChange(int errcode);

        /**
         * 收到呼叫请求,呼叫者的info,
         * @param info
         */
        void onIncomingCall(String info);
        /**
         * Receives register codes that pass onEvent's 1 to 199 filter.
         */
        void onRegister(int errcode);
        /**
         * 出现服务错误或远端下线
         */
        void onServiceError();

        /**
         * Called after onEvent has already cleared callActive for this event.
         */
        void onUnregister(int errcode);
    }
}

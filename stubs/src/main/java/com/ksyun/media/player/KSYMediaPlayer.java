// Stand-in for the KSYun media player SDK (com.ksyun.media.player): its decoder is native code that does not load under Robolectric.
// A plain player: it decodes nothing, draws nothing and opens no connection. It walks the player
// states and reports them to its listeners on the main thread in order: prepareAsync -> prepared;
// start -> rendering start; the end of the (empty) media -> completion.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class KSYMediaPlayer implements IMediaPlayer {
    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4, PAUSED = 5,
            STOPPED = 6, COMPLETED = 7, END = 8;

    public enum KSYDecodeMode {
        KSY_DECODE_MODE_SOFTWARE, KSY_DECODE_MODE_HARDWARE, KSY_DECODE_MODE_AUTO
    }

    public interface OnAudioPCMListener {
        void onAudioPCMAvailable(IMediaPlayer mp, ByteBuffer buffer, long timestamp, int channels, int sampleRate, int sampleFormat);
    }

    public interface OnVideoRawDataListener {
        void onVideoRawDataAvailable(IMediaPlayer mp, byte[] buffer, int size, int width, int height, int format, long pts);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer(context);
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private String dataSource;
    private SurfaceHolder holder;
    private boolean screenOnWhilePlaying;
    private long position;
    private long duration;
    private int videoScalingMode = 1;
    private int rotateDegree;
    private KSYDecodeMode decodeMode = KSYDecodeMode.KSY_DECODE_MODE_AUTO;
    private float bufferTimeMax = 2.0f;
    private int prepareTimeout = 30;
    private int readTimeout = 30;
    private final java.util.Map<String, Object> options = new java.util.HashMap<String, Object>();
    private final LinkedList<byte[]> videoRawBuffers = new LinkedList<byte[]>();
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnAudioPCMListener onAudioPCMListener;
    private OnVideoRawDataListener onVideoRawDataListener;

    KSYMediaPlayer(Context context) {
        this.context = context;
    }

    public void setDisplay(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void setDataSource(String path) throws java.io.IOException {
        if (state != IDLE)
            throw new IllegalStateException("setDataSource in state " + state);
        if (path == null)
            throw new IllegalArgumentException("path is null");
        dataSource = path;
        state = INITIALIZED;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() throws IllegalStateException {
        if (state != INITIALIZED && state != STOPPED)
            throw new IllegalStateException("prepareAsync in state " + state);
        state = PREPARING;
        post(new Runnable() {
            @Override
            public void run() {
                if (state != PREPARING)
                    return;
                state = PREPARED;
                position = 0;
                if (onPreparedListener != null)
                    onPreparedListener.onPrepared(KSYMediaPlayer.this);
            }
        });
    }

    public void start() throws IllegalStateException {
        if (state != PREPARED && state != PAUSED && state != COMPLETED)
            throw new IllegalStateException("start in state " + state);
        final boolean first = state == PREPARED;
        state = STARTED;
        post(new Runnable() {
            @Override
            public void run() {
                if (state != STARTED)
                    return;
                if (first && onInfoListener != null)
                    onInfoListener.onInfo(KSYMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                if (state != STARTED)
                    return;
                // nothing is decoded: the media ends where it starts
                position = duration;
                state = COMPLETED;
                if (onCompletionListener != null)
                    onCompletionListener.onCompletion(KSYMediaPlayer.this);
            }
        });
    }

    public void pause() throws IllegalStateException {
        if (state == STARTED)
            state = PAUSED;
    }

    public void stop() throws IllegalStateException {
        if (state >= PREPARED && state <= COMPLETED)
            state = STOPPED;
    }

    public void reset() {
        state = IDLE;
        dataSource = null;
        position = 0;
        duration = 0;
        videoRawBuffers.clear();
    }

    public void release() {
        reset();
        state = END;
        holder = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** Loads another url into the running player; MEDIA_INFO_RELOADED follows. */
    public void reload(String path, boolean flushBuffer) {
        if (state == END || path == null)
            return;
        dataSource = path;
        position = 0;
        post(new Runnable() {
            @Override
            public void run() {
                if (state != END && onInfoListener != null)
                    onInfoListener.onInfo(KSYMediaPlayer.this, MEDIA_INFO_RELOADED, 0);
            }
        });
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        if (holder != null)
            holder.setKeepScreenOn(screenOn && state == STARTED);
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public void seekTo(long msec) throws IllegalStateException {
        if (state < PREPARED || state > COMPLETED)
            throw new IllegalStateException("seekTo in state " + state);
        position = Math.max(0, Math.min(msec, duration));
        post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null)
                    onSeekCompleteListener.onSeekComplete(KSYMediaPlayer.this);
            }
        });
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public void setVideoScalingMode(int mode) {
        videoScalingMode = mode;
    }

    /** The rotation the video is shown with: 0, 90, 180 or 270. */
    public boolean setRotateDegree(int degree) {
        if (degree % 90 != 0)
            return false;
        rotateDegree = ((degree % 360) + 360) % 360;
        return true;
    }

    public void setDecodeMode(KSYDecodeMode mode) {
        decodeMode = mode;
    }

    public void setBufferTimeMax(float seconds) {
        bufferTimeMax = seconds;
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
        this.prepareTimeout = prepareTimeout;
        this.readTimeout = readTimeout;
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public long getVideoCachedBytes() {
        return 0;
    }

    public long getAudioCachedBytes() {
        return 0;
    }

    public long getVideoCachedDuration() {
        return 0;
    }

    public long getVideoCachedPackets() {
        return 0;
    }

    public void setOnAudioPCMAvailableListener(OnAudioPCMListener listener) {
        onAudioPCMListener = listener;
    }

    public void setVideoRawDataListener(OnVideoRawDataListener listener) {
        onVideoRawDataListener = listener;
    }

    /** Buffers handed back for raw video output; none is filled, since nothing is decoded. */
    public void addVideoRawBuffer(byte[] buffer) {
        if (buffer != null)
            videoRawBuffers.add(buffer);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    private void post(Runnable r) {
        handler.post(r);
    }
}

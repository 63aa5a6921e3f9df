/*
 * Records a live KSYMediaPlayer stream by taking its decoded audio PCM and raw video frames and
 * feeding them to a MediaRecorderHelper, which writes a video file, an audio file and a
 * destination MP4 under the live room recorder path. The constructor registers the audio listener
 * and sets the overlay format. initVideoRawData2 must then be called with the frame size to size
 * and register the raw buffers and the video listener. prepareRecording clears old output and sets
 * the shared recording flag, and the two callbacks then build the helper's audio and video sides
 * on first use and push data. pauseRecording and stopRecording clear the flag.
 */
package com.meltavex.mobile.android.live.player;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer.OnAudioPCMListener;
import com.ksyun.media.player.KSYMediaPlayer.OnVideoRawDataListener;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.video.utils.FileUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LiveVideoRawDataRecorderManager implements OnAudioPCMListener, OnVideoRawDataListener {

    private static final String TAG = LiveVideoRawDataRecorderManager.class
            .getSimpleName();

    private KSYMediaPlayer player;
    private MediaRecorderHelper recorderHelper;

    private int pixelFormat;
    private int mVideoHeight, mVideoWidth;
    /**
     * Pool of five frame buffers whose backing arrays are handed to the player, each
     * videoBufferSize bytes.
     */
    private ByteBuffer[] videoBuffers = new ByteBuffer[5];
    private int videoBufferSize = 0;

    private String videoFilePath = FileUtils.getLiveRoomRecorderPath("video.mp4");
    private String audioFilePath = FileUtils.getLiveRoomRecorderPath("audio.wav");
    private String destFilePath = FileUtils.getLiveRoomRecorderPath("dest.mp4");

    /**
     * Volatile so a change made by the control methods is seen wherever the player callbacks read
     * it.
     */
    private volatile boolean recording = false;
    private long lastAudioTimestamp = 0;
    private int alignedWidth;
    private boolean videoStarted = false;
    /**
     * Gap in ms between the two latest frames, updated only while not recording, so during
     * recording it keeps the last interval measured before recording.
     */
    private long frameInterval = 0;
    private long startTimestamp;
    private long lastVideoTimestamp = 0;
    private int fps;
    /**
     * Running average: each new fps estimate is averaged with the previous smoothed value.
     */
    private int smoothedFps;

    public LiveVideoRawDataRecorderManager(KSYMediaPlayer player) {
        this.player = player;

        this.player.setOnAudioPCMAvailableListener(this);

        // set video format: RV32 fourcc
        this.pixelFormat = 842225234;
        // The format value the comment above names as RV32; allocateVideoBuffers and
        // initVideoRawData2 choose the buffer size by this value.
        this.player.setOption(4, "overlay-format", pixelFormat);

        recorderHelper = new MediaRecorderHelper();
    }

    public final void setRecorderListener(RecorderListener listener) {
        recorderHelper.setListener(listener);
    }

    private void resetAudioListener() {
        player.setOnAudioPCMAvailableListener(this);
    }

    private void resetPixelFormat() {
        this.pixelFormat = 842225234;
        this.player.setOption(4, "overlay-format", pixelFormat);
    }

    private void resetFilePaths() {
        videoFilePath = FileUtils.getLiveRoomRecorderPath("video.mp4");
        audioFilePath = FileUtils.getLiveRoomRecorderPath("audio.wav");
        destFilePath = FileUtils.getLiveRoomRecorderPath("dest.mp4");
    }

    private void allocateVideoBuffers() {
        switch (pixelFormat) {
            case 842225234: // RV32
                alignedWidth = alignTo(mVideoWidth, 4);// 视频宽度需设置为4的整数倍
                videoBufferSize = alignedWidth * mVideoHeight * 4;
                break;
            case 842094169: // YV12
                alignedWidth = alignTo(mVideoWidth, 16);
                videoBufferSize = alignedWidth * mVideoHeight * 3 / 2;// YUV420P
                break;
            default:
                // not support other video format
                break;
        }
        player.setVideoRawDataListener(this);
        for (int i = 0; i < videoBuffers.length; i++) {
            videoBuffers[i] = ByteBuffer.allocate(videoBufferSize).order(
                    ByteOrder.nativeOrder());
            player.addVideoRawBuffer(videoBuffers[i].array());
        }
    }

    private void deleteOutputFiles() {
        FileUtils.deleteFile(videoFilePath);
        FileUtils.deleteFile(audioFilePath);
        FileUtils.deleteFile(destFilePath);
    }

    /**
     * Rounds up to a multiple of align, e.g. alignTo(721, 4) = 724 and alignTo(721, 16) = 736.
     */
    private static int alignTo(int num, int align) {
        return ((num + align - 1) / align) * align;
    }

    /**
     * Clears the helper and deletes the previous three files before setting recording, so the
     * callbacks start on fresh output.
     */
    public final void prepareRecording() {
        recorderHelper.clear();

        videoFilePath = FileUtils.getLiveRoomRecorderPath("video.mp4");
        audioFilePath = FileUtils.getLiveRoomRecorderPath("audio.wav");
        destFilePath = FileUtils.getLiveRoomRecorderPath("dest.mp4");

        FileUtils.deleteFile(videoFilePath);
        FileUtils.deleteFile(audioFilePath);
        FileUtils.deleteFile(destFilePath);

        // Reset so audio is dropped again until the video side is built and a later frame arrives.
        videoStarted = false;
        recording = true;
    }

    public final void pauseRecording() {
        recording = false;
        // Only stops the helper's recorders, whereas stopRecording calls cancel on the helper.
        recorderHelper.stopRecorders();
    }

    public final void stopRecording() {
        recording = false;
        recorderHelper.cancel();
    }

    /**
     * Stores the size, computes the aligned buffer size, then registers the video listener and the
     * five buffers. For example, RV32 at 721x480 gives 724*480*4 = 1,390,080 bytes per buffer,
     * while YV12 would give 736*480*3/2 = 529,920.
     */
    public final void initVideoRawData2(int width, int height) {
        Log.v(TAG, "call initVideoRawData()");

        mVideoWidth = width;
        mVideoHeight = height;
        switch (pixelFormat) {
            case 842225234: // RV32
                alignedWidth = alignTo(mVideoWidth, 4);// 视频宽度需设置为4的整数倍
                videoBufferSize = alignedWidth * mVideoHeight * 4;
                break;
            case 842094169: // YV12
                alignedWidth = alignTo(mVideoWidth, 16);
                videoBufferSize = alignedWidth * mVideoHeight * 3 / 2;// YUV420P
                break;
            // Any other format leaves alignedWidth and videoBufferSize at their previous values.
            default:
                // not support other video format
                break;
        }
        player.setVideoRawDataListener(this);
        for (int i = 0; i < videoBuffers.length; i++) {
            videoBuffers[i] = ByteBuffer.allocate(videoBufferSize).order(
                    ByteOrder.nativeOrder());
            player.addVideoRawBuffer(videoBuffers[i].array());
        }
    }

    @Override
    public void onAudioPCMAvailable(IMediaPlayer iMediaPlayer, ByteBuffer
            audioBuffer, long dst_pts_ms, int num_of_channels, int samples_per_sec,
                                    int sample_format) {
        // Nothing runs outside recording, so lastAudioTimestamp holds the pts of the last audio
        // packet seen while recording.
        if (!recording) {
            return;
        }

        if (!recorderHelper.isAudioReady()) {
            // The first packet while the audio side is not ready builds the audio writer from this
            // packet's channel count and sample rate.
            MediaRecorderHelper$AudioBuilder.create(recorderHelper).setAudioPath(audioFilePath)
                    .setChannels(num_of_channels).setSampleRate
                    (samples_per_sec)
                    .build();
            // This push passes sMaxBufferCount * 3 / 2 where later pushes pass the packet pts.
            recorderHelper.pushAudioData(audioBuffer, MediaRecorderHelper.sMaxBufferCount * 3 / 2);
        } else {
            if (videoStarted) {// all audio packets before videoStarted will be dropped
                recorderHelper.pushAudioData(audioBuffer, dst_pts_ms);
            }
        }
        lastAudioTimestamp = dst_pts_ms;
    }

    @Override
    public void onVideoRawDataAvailable(IMediaPlayer mp, byte[] buffer, int buflen, int width,
                                        int height, int format, long dst_pts_ms) {

        // Fps is estimated only outside recording and from the second frame on. For example,
        // frames 40 ms apart give 1000/40 = 25, and with a previous smoothedFps of 21 the stored
        // value becomes (21+25)/2 = 23.
        if (lastVideoTimestamp != 0 && !recording) {
            frameInterval = dst_pts_ms - lastVideoTimestamp;
            // A zero gap is skipped so the division never divides by zero.
            if (frameInterval != 0) {
                fps = (int) (1000 / frameInterval);
                if (smoothedFps != 0)
                    fps = (smoothedFps + fps) / 2;
                smoothedFps = fps;
            }
        }

        if (recording) {
            if (!recorderHelper.isVideoReady()) {
                // Built on the first recording frame from that frame's size and the fps measured
                // before recording; this frame itself is not pushed.
                MediaRecorderHelper$VideoBuilder.create(recorderHelper).setVideoPath(videoFilePath).setWidth(width)
                        .setHeight(height).setYuv(false)
                        .setDestPath(destFilePath).setFrameRate(fps)
                        .build();
                recorderHelper.preallocateVideoBuffers(videoBufferSize, MediaRecorderHelper
                        .sMaxBufferCount);
            } else {
                // From the second recording frame on, video counts as started, which also lets
                // later audio packets through.
                videoStarted = true;
                // Each frame is pushed once per 50 ms of the pre-recording interval, rounded to
                // nearest and capped at 10. A 40 ms interval gives 65/50 = 1 copy, 100 ms gives 2,
                // and a gap under 25 ms gives none.
                int copyCount = (int) ((frameInterval + 25) / 50);
                if (copyCount > 10)
                    copyCount = 10;
                for (int i = 0; i < copyCount; i++)
                    recorderHelper.pushVideoData(buffer, dst_pts_ms);
            }
        }

        // Outside recording, frames whose pts is still behind the last recorded audio pts are
        // still pushed to the helper.
        if (!recording && (dst_pts_ms < lastAudioTimestamp)) {
            recorderHelper.pushVideoData(buffer, dst_pts_ms);
        }

        lastVideoTimestamp = dst_pts_ms;
        Log.e(TAG, "视频  " + fps);
        // Returns this frame's array to the player through addVideoRawBuffer, the same call that
        // supplied the five buffers at setup.
        player.addVideoRawBuffer(buffer);
    }

}

package com.meltavex.mobile.android.lib.chat.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.obvadex.renren.android.lib.base.config.ObvaDexBaseModuleHelper;
import com.obvadex.renren.android.lib.base.utils.L;

import java.io.File;

/**
 * 私信语音: 录音(AAC, 存到缓存目录)与播放。录音结束时回调是否成功; 录音最长 60 秒, 到时自动结束。
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";
    private static final int MAX_RECORD_DURATION = 60 * 1000;
    private static final AudioPlayer instance = new AudioPlayer();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    private Callback recordCallback;
    private Callback playCallback;
    private String recordPath;
    private long recordStartTime;
    private int duration;

    private final Runnable maxDurationStop = new Runnable() {
        @Override
        public void run() {
            stopRecord();
        }
    };

    public interface Callback {
        void onCompletion(Boolean success);
    }

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return instance;
    }

    /** 正在录音时的 MediaRecorder, 用于读取音量; 没有录音时为 null */
    public MediaRecorder getMediaRecorder() {
        return mediaRecorder;
    }

    /** 开始录音, 结束(q 或到最长时间)时回调 */
    public void startRecord(Callback callback) {
        stopPlay();
        stopRecordInternal(false);
        recordCallback = callback;
        duration = 0;
        File dir = new File(ObvaDexBaseModuleHelper.instance().getContext().getCacheDir(), "chat_audio");
        if (!dir.exists() && !dir.mkdirs()) {
            finishRecord(false);
            return;
        }
        recordPath = new File(dir, "record_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            recordStartTime = System.currentTimeMillis();
            handler.postDelayed(maxDurationStop, MAX_RECORD_DURATION);
        } catch (Exception e) {
            L.e(TAG, "start record failed: " + e);
            releaseRecorder();
            finishRecord(false);
        }
    }

    /** 结束录音 */
    public void stopRecord() {
        stopRecordInternal(true);
    }

    private void stopRecordInternal(boolean notify) {
        handler.removeCallbacks(maxDurationStop);
        if (mediaRecorder == null) {
            return;
        }
        boolean success = true;
        try {
            mediaRecorder.stop();
        } catch (Exception e) {
            // 录音太短时 stop 会失败
            success = false;
        }
        duration = (int) (System.currentTimeMillis() - recordStartTime);
        releaseRecorder();
        if (notify) {
            finishRecord(success);
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void finishRecord(boolean success) {
        Callback callback = recordCallback;
        recordCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    /** 最近一次录音的时长(毫秒) */
    public int getRecordDuration() {
        return duration;
    }

    /** 最近一次录音的文件路径 */
    public String getRecordPath() {
        return recordPath;
    }

    /** 播放语音文件, 播完或出错时回调 */
    public void startPlay(String path, Callback callback) {
        stopPlay();
        playCallback = callback;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    finishPlay(true);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    finishPlay(false);
                    return true;
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            L.e(TAG, "play failed: " + e);
            finishPlay(false);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** 停止正在播放的语音 */
    public void stopPlay() {
        if (mediaPlayer != null) {
            finishPlay(false);
        }
    }

    private void finishPlay(boolean success) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                // 未开始播放时 stop 会失败, 直接释放
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        Callback callback = playCallback;
        playCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }
}

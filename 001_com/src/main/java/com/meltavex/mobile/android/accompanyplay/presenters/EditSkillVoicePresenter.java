/*
 * Records a voice clip with MediaRecorder, plays a local or remote clip with MediaPlayer, queries
 * audit status and uploads the recording, reporting everything to an IEditSkillVoiceView. While
 * recording, a background thread posts message 0 every 10 ms; while playing, another posts message
 * 1 every second. The handler turns these into initStartRecord and initPlayVoice on its looper
 * thread to refresh the volume and time labels. The loops end when isRecord or voicePlayStatus
 * changes. mFilePath holds the current recording and is shared by record, stop, play and upload.
 * The start and end times enforce a 6 s minimum and a 30 s automatic stop, and they supply the
 * uploaded length. unBind detaches the view and stops both recording and playback.
 */
package com.meltavex.mobile.android.accompanyplay.presenters;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.iviews.IEditSkillVoiceView;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatUtil;
import com.meltavex.mobile.android.ui.emotion.privacyimage.FileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.FileUtils;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class EditSkillVoicePresenter {

    /**
     * Set to null by unBind. Most callbacks check it before calling into it.
     */
    IEditSkillVoiceView iEditSkillVoiceView;

    public EditSkillVoicePresenter(IEditSkillVoiceView iEditSkillVoiceView) {
        this.iEditSkillVoiceView = iEditSkillVoiceView;
    }

    /**
     * 播放状态 0-停止 1-播放中 2-暂停
     */
    int voicePlayStatus;

    /**
     * Recreated for each fresh playback and released and nulled by stopPlayVoice.
     */
    MediaPlayer mMediaPlayer;

    /**
     * Set false for each new player and true in onPrepared. Before preparation finishes, pause and
     * resume change only the status and the icon.
     */
    private boolean mPrepared;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the presenter
     * must be created on a thread with a Looper for the UI updates to run there. Message 0 is a
     * recording tick and message 1 is a playback tick.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initStartRecord();
                    break;
                case 1:
                    initPlayVoice();
                    break;
                default:
                    break;
            }
        }
    };

    private MediaRecorder mMediaRecorder;

    private String mFilePath;

    /**
     * The loop condition of the recording poll thread. Clearing it ends that thread.
     */
    boolean isRecord;

    /**
     * 开始录音时间
     */
    private long startVoiceTime;
    /**
     * 结束录音时间
     */
    private long endVoiceTime;

    /**
     * 播放语音
     */
    final void initPlayVoice() {
        // Updates the labels only while the player is actually playing, so ticks during
        // preparation or pause change nothing.
        if (mMediaPlayer == null) return;
        if (mMediaPlayer.isPlaying()) {
            // Times are in whole seconds, and the +1 rounds the remaining time up. For a 15400 ms
            // clip at position 3200 ms, remaining is 15 - 3 + 1 = 13 and elapsed is 3, giving
            // "00:03" and "-00:13".
            long endMin = (mMediaPlayer.getDuration() / 1000) - (mMediaPlayer.getCurrentPosition() / 1000) + 1;
            long startMin = mMediaPlayer.getCurrentPosition() / 1000;

            String elapsedText = "0";
            if (startMin < 10) {
                elapsedText = "0" + startMin;
             } else {
                elapsedText = String.valueOf(startMin);
            }
            String remainingText = "1";
            if (endMin < 10) {
                remainingText = "0" + endMin;
            } else {
                remainingText = String.valueOf(endMin);
            }
            // Strips a minus sign when the position runs past the duration, so the label never
            // shows "--".
            remainingText = remainingText.replace("-", "");
            if (iEditSkillVoiceView != null)
                iEditSkillVoiceView.setPlayVoiceTime("00:" + elapsedText, "-00:" + remainingText, mMediaPlayer.getCurrentPosition(),mMediaPlayer.getDuration());
        }

    }

    /**
     * 开始录音
     */
    final void initStartRecord() {
        if (mMediaRecorder == null) return;
        int BASE = 100;

        // getMaxAmplitude returns the peak since its previous call, so each 10 ms tick measures a
        // fresh window. An amplitude of 10000 gives a ratio of 100, which is 40 dB. Amplitudes of
        // 100 or less report 0.
        double ratio = (double) mMediaRecorder.getMaxAmplitude() / BASE;

        double db = 0;// 分贝

        if (ratio > 1)
            db = 20 * Math.log10(ratio);

        if (iEditSkillVoiceView != null) {
            iEditSkillVoiceView.setVolume((int) db);
        }
        endVoiceTime = System.currentTimeMillis();
        // Elapsed time is shown as seconds and hundredths. For example, 7345 ms gives "07" and
        // "34".
        long recordTime = endVoiceTime - startVoiceTime;
        long endMin = recordTime / 1000;
        long endSec = (recordTime % (1000)) / 10;
        String secondsText = "0";
        if (endMin < 10) {
            secondsText = "0" + endMin;
        } else {
            secondsText = String.valueOf(endMin);
        }
        String hundredthsText = "0";
        if (endSec < 10) {
            hundredthsText = "0" + endSec;
        } else {
            hundredthsText = String.valueOf(endSec);
        }
        if (iEditSkillVoiceView != null) {
            iEditSkillVoiceView.setStartRecordTime(secondsText, hundredthsText);
        }
        iEditSkillVoiceView.setStartRecordTimeColor(false);
        // The time label switches to the warning colour after 25 s, in the last 5 s before the
        // forced stop.
        if (recordTime > 25000) {
            if (iEditSkillVoiceView != null) {
                iEditSkillVoiceView.setStartRecordTimeColor(true);
            }
        }
        // Once past the 6 s minimum, the playback label previews the clip length rounded up, e.g.
        // 7345 ms shows "-00:08".
        if (recordTime > 6000) {
            int sec = (int)endMin + 1;
            String ms = "00";
            if (sec < 10) {
                ms = "0" + sec;
            } else {
                ms = sec + "";
            }
            iEditSkillVoiceView.setPlayVoiceTime("00:00", StringUtils.getInstance().addText("-00:", ms),0,0);
        }
        // Hard 30 s limit. Ticks come every 10 ms, so the stop happens within roughly one tick
        // after 30 s, and the label is pinned to "-00:30".
        if (recordTime > 30000) {
            stopRecord();
            iEditSkillVoiceView.setPlayVoiceTime("00:00", "-00:30",0,0);
        }
    }

    /**
     * 暂停播放
     */
    private void pausePlayVoice() {
        // Status 2 ends the playback poll thread at its next check.
        voicePlayStatus = 2;
        //设置页面数据 如界面表情和状态图标
        if (iEditSkillVoiceView != null)
            iEditSkillVoiceView.setPlayVoiceStatusImage(R.drawable.skill_pause_icon);
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.pause();
        }

    }

    /**
     * 恢复播放
     */
    private void resumePlayVoice() {
        // The old poll thread exited when the status left 1, so a new one is started after the
        // player resumes.
        voicePlayStatus = 1;
        //设置页面数据 如界面表情和状态图标
        if (iEditSkillVoiceView != null)
            iEditSkillVoiceView.setPlayVoiceStatusImage(R.drawable.skill_start_icon);
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
            startPlayVoiceThread();
        }
    }

    /**
     * 开启一个播放音频的子线程
     * 播放过程中需要获取播放的节点信息 和 设置页面上的播放进度
     */
    final void startPlayVoiceThread() {
        // voicePlayStatus 不为 1 时子线程结束
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads voicePlayStatus on each pass, so changing it from any caller stops the
                // one-second ticks.
                while (voicePlayStatus == 1) {
                    handler.sendEmptyMessage(1);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 关闭播放
     */
    final void stopPlayVoice() {
        // The status is cleared first so the poll thread stops even when there is no player.
        voicePlayStatus = 0;
        if (mMediaPlayer == null) {
            return;
        }
        // Resets the label to the full length rounded up, e.g. 12500 ms shows "-00:13". When there
        // is no recording path, the remaining label is left blank.
        int endMin = (mMediaPlayer.getDuration() / 1000) + 1;
        String remainingText = "0";
        if (endMin < 10) {
            remainingText = "0" + endMin;
        } else {
            remainingText = String.valueOf(endMin);
        }
        if (iEditSkillVoiceView != null) {
            iEditSkillVoiceView.setPlayVoiceStatusImage(R.drawable.skill_pause_icon);
            if (TextUtils.isEmpty(mFilePath)){
                iEditSkillVoiceView.setPlayVoiceTime("00:00", "", 0,mMediaPlayer.getDuration());
            } else {
                iEditSkillVoiceView.setPlayVoiceTime("00:00", "-00:" + remainingText, 0,mMediaPlayer.getDuration());
            }
        }
        // The player is released and nulled, so the next startPlayVoice builds a new one instead
        // of resuming.
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    /**
     * 获取录音地址
     * @return
     */
    public String getRecodeFilePath(){
        return mFilePath;
    }

    public void isAuditingVoice(int id) {
        // Asks the server about a voice under review for this id and passes the result code, URL
        // and length to the view unchanged.
        AccompanyPlayNetUtils.isAuditingVoice(false, String.valueOf(id), new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    int result = jsonObject.getInt("result");
                    String auditingVoiceUrl = jsonObject.getString("auditingVoiceUrl");
                    int auditingVoiceLength = jsonObject.getInt("auditingVoiceLength");
                    if (iEditSkillVoiceView != null)
                        iEditSkillVoiceView.isAuditingVoice(result, auditingVoiceUrl, auditingVoiceLength);
                }
            }
        });

    }


    public boolean isRecord() {
        return isRecord;
    }

    /**
     * progress is a position in milliseconds. The call is ignored when no player exists.
     */
    public void seekTo(int progress) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(progress);
        }
    }

    /**
     * 播放本地音频文件
     */
    public void startPlayVoice(String url) {
        //如果正在录制 则无法播放用户刚录制的音频
        if (isRecord()) return;

        // Playback needs either a recording or a URL. With neither, a toast is shown and nothing
        // else changes.
        if (TextUtils.isEmpty(mFilePath) && TextUtils.isEmpty(url) ) {
            if (iEditSkillVoiceView != null)
                iEditSkillVoiceView.showToast("还没有已生效的语音哦");
            return;
        }

        //如果是播放中 则需要被暂停
        if (voicePlayStatus == 1) {
            pausePlayVoice();
            return;
        }

        //如果是暂停的播放状态 则需要被播放
        if (voicePlayStatus == 2) {
            resumePlayVoice();
            return;
        }

        //上述判断都不满足 执行下面播放流程
        voicePlayStatus = 1;

        //设置页面数据 如界面表情和状态图标等
        if (iEditSkillVoiceView != null)
            iEditSkillVoiceView.setPlayVoiceStatusImage(R.drawable.skill_start_icon);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        mMediaPlayer = null;
        mMediaPlayer = new MediaPlayer();
        mPrepared = false;
        try {

            // A non-empty url takes precedence over the local recording.
            if (TextUtils.isEmpty(url)) {
                mMediaPlayer.setDataSource(mFilePath);
            } else {
                mMediaPlayer.setDataSource(url);
            }

            mMediaPlayer.prepareAsync();
            // The listener is attached after prepareAsync and still sees the callback, which comes
            // through the player's event looper. onPrepared checks the status because the user may
            // have paused before preparation ended. In that case a later resume starts the
            // now-prepared player.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mPrepared = true;
                    if (voicePlayStatus != 1) return;
                    mMediaPlayer.start();
                    int endMin = (mMediaPlayer.getDuration() / 1000) + 1;
                    String remainingText = "0";
                    if (endMin < 10) {
                        remainingText = "0" + endMin;
                    } else {
                        remainingText = String.valueOf(endMin);
                    }
                    if (iEditSkillVoiceView != null)
                        iEditSkillVoiceView.setPlayVoiceTime("00:" + "00", "-00:" + remainingText, mMediaPlayer.getCurrentPosition(),mMediaPlayer.getDuration());
                    startPlayVoiceThread();
                }
            });
            // On completion the player is stopped and released, and the labels reset.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopPlayVoice();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startRecord() {
        // Stops and releases any playback first, which also ends its poll thread.
        stopPlayVoice();
        isRecord = true;
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        // Remembered so a failed attempt can tell whether it had already switched to a new file
        // path.
        String oldFilePath = mFilePath;
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (!ChatUtil.checkHasSDCard()) {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.wemedia_false), true);
                return;
            }
            // The previous recording is deleted before the new file is named. Names are the
            // current millisecond time in a voice directory under getRenrenDir().
            FileUtils.deleteFile(mFilePath);
            String time = System.currentTimeMillis() + ".mp3";
            String path = com.meltavex.mobile.android.video.utils.FileUtils
                    .getRenrenDir() + "/voice/";
            if (!FileUtils.directoryExists(path)) {
                FileUtils.mkDirs(path);
            }
            mFilePath = path + time;
            mMediaRecorder.setOutputFile(mFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            isRecord = false;
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // Only the file of this attempt is dropped; a kept recording stays.
            if (!TextUtils.equals(oldFilePath, mFilePath)) {
                FileUtils.deleteFile(mFilePath);
                mFilePath = "";
            }
            return;
        }

        // The start time is taken only after the recorder starts, so the 6 s and 30 s limits
        // measure real recording time.
        startVoiceTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Ticks every 10 ms until stopRecord clears isRecord.
                while (isRecord) {
                    handler.sendEmptyMessage(0);

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }


            }
        }).start();
        if (iEditSkillVoiceView != null) {
            iEditSkillVoiceView.startRecord();
        }

    }


    /**
     * 停止录制
     */
    public void stopRecord() {
        // Clearing isRecord ends the recording poll thread.
        isRecord = false;
        endVoiceTime = System.currentTimeMillis();
        if (iEditSkillVoiceView != null) {
            iEditSkillVoiceView.stopRecord();
        }
        // Clips shorter than 6000 ms are deleted and the path is cleared, so playback and upload
        // see no recording.
        if (endVoiceTime - startVoiceTime < 6000) {
            FileUtil.getInstance();
            FileUtil.deleteFile(mFilePath);
            mFilePath = "";
            if (iEditSkillVoiceView != null) {
                iEditSkillVoiceView.recordToShort();
            }
        } else {
            if (iEditSkillVoiceView != null) {
                iEditSkillVoiceView.recordSuccess();
            }
        }
        // The recorder is null when recording never started or was already released, for example
        // after the automatic 30 s stop called this method.
        if (mMediaRecorder == null) {
            return;
        }
        try {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (Exception e) {
            e.printStackTrace();
            // If stop throws, the recorder is reset and dropped, and the output file is deleted
            // because it may be unusable.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (!TextUtils.isEmpty(mFilePath)) {
                File file = new File(mFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 将文件转换成byte数组
     *
     * @param fileName：需要转成byte数组的文件名称（带路径）
     * @return
     */
    public byte[] toByteArray(String fileName) {

        // Reads the whole file into memory in 1024-byte chunks. It returns null when the file is
        // missing or a read fails.
        byte[] buffer = null;



        File file = new File(fileName);
        if (!file.exists()) {
            return null;
        }



        // The file length is used only as the stream's initial capacity.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] buf = new byte[1024];
            int size = 0;
            while ((size = in.read(buf, 0, 1024)) != -1) {
                bos.write(buf, 0, size);
            }
            buffer = bos.toByteArray();


            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 界面退出时使用
     */
    public void unBind() {
        // The view is cleared first, so the stop calls below do not report back to a closing
        // screen.
        iEditSkillVoiceView = null;
        stopRecord();
        stopPlayVoice();
    }

    public void uploadVoice() {
        // Without a recording, or when the file cannot be read, the view gets uploadFail with an
        // empty message.
        if (TextUtils.isEmpty(mFilePath)){
            if (iEditSkillVoiceView != null) {
                iEditSkillVoiceView.uploadFail("");
            }
            return;
        }
        byte[] bytes = toByteArray(mFilePath);
        if (bytes == null) {
            if (iEditSkillVoiceView != null) {
                iEditSkillVoiceView.uploadFail("");
            }
            return;
        }
        // Length in whole seconds, truncated, taken from the last recording's start and stop
        // times, e.g. 12800 ms uploads as 12.
        final int voiceTime = (int) ((endVoiceTime - startVoiceTime) / 1000);
        // 上传音频信息
        AccompanyPlayNetUtils.uploadAccompanyVoiceData2Mp3( bytes, voiceTime, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                jsonObject.toJsonString();
                if (Methods.noError(iNetRequest, jsonObject)) {
                    int result = jsonObject.getInt("result");
                    // Result 1 returns the stored URL with the length. Any other result passes the
                    // server's error_msg to the view.
                    if (result == 1) {
                        // 上传成功
                        String url = jsonObject.getString("url");
                        if (iEditSkillVoiceView != null) {
                            iEditSkillVoiceView.uploadSuccess(url, voiceTime);
                        }
                    } else {
                        // 上传失败
                        String error_msg = jsonObject.getString("error_msg");
                        if (iEditSkillVoiceView != null) {
                            iEditSkillVoiceView.uploadFail(error_msg);
                        }
                    }
                }

            }
        });

    }

}

/*
 * Runs the voice-recording and playback step of a skill application. It also uploads the image and
 * the voice, submits the application and reports each outcome to an ISecondStepView. startRecord
 * starts a MediaRecorder and a thread that posts message 0 every 10 ms while isRecord holds, and
 * each message runs initStartRecord. initStartRecord shows the elapsed seconds and calls
 * stopRecord once 30 s pass. startPlayVoice moves between start, pause and resume through
 * voicePlayStatus, and a one-second thread posts message 1 so initPlayVoice can show the playback
 * position. The durations sent by uploadVoice and applySkill are the whole seconds between
 * startVoiceTime and endVoiceTime, and unBind drops the view and context.
 */
package com.meltavex.mobile.android.accompanyplay.presenters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;

import com.google.gson.Gson;
import com.meltavex.mobile.android.accompanyplay.beans.SkillInfoPlatformBean;
import com.meltavex.mobile.android.accompanyplay.iviews.ISecondStepView;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatUtil;
import com.meltavex.mobile.android.ui.emotion.privacyimage.FileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.FileUtils;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SecondStepPresenter {
    private MediaRecorder mMediaRecorder;
    /**
     * Set by startRecord and cleared by stopRecord or a failed start; the tick thread loops on it,
     * and startPlayVoice refuses to play while it is set.
     */
    boolean isRecord;
    /**
     * Path of the current .m4a recording in the voice cache directory; emptied when a recording is
     * too short, and used as the playback source when no URL is given.
     */
    private String mFilePath;
    private long startVoiceTime;
    /**
     * Refreshed on every recording tick and again in stopRecord, so it is the latest moment the
     * recording was seen.
     */
    private long endVoiceTime;
    ISecondStepView iSecondStepView;
    private Context context;
    /**
     * Last whole-second length recorded past 6 s, capped at 30; stopPlayVoice shows it again when
     * playback ends.
     */
    private int stopDuration;

    public SecondStepPresenter(ISecondStepView iSecondStepView, Context context) {
        this.iSecondStepView = iSecondStepView;
        this.context = context;
    }

    /**
     * Bound to the Looper of the thread that created the presenter; both worker threads post here,
     * so the view is updated on that thread.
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
            }
        }
    };

    final void initStartRecord() {
        // Ticks still queued after stopRecord has nulled the recorder end here.
        if (mMediaRecorder == null) return;
        double ratio = (double) mMediaRecorder.getMaxAmplitude() / 100;
        double db = 0;// 分贝
        if (ratio > 1) db = 20 * Math.log10(ratio);
        endVoiceTime = System.currentTimeMillis();
        // Elapsed time is split into whole seconds and hundredths: 12345 ms gives ss 12 and ms 34,
        // padded to "12" and "34".
        long time = endVoiceTime - startVoiceTime;
        long ss = time / 1000;
        long ms = time % 1000 / 10;
        String strMS = "";
        String strSS = "";
        if (ss < 10) {
            strSS = "0" + ss;
        } else {
            strSS = String.valueOf(ss);
        }
        if (ms < 10) {
            strMS = "0" + ms;
        } else {
            strMS = String.valueOf(ms);
        }
        if (iSecondStepView != null) {
            // The padded string is parsed back, so the view gets the plain second count, e.g. 7
            // for "07".
            iSecondStepView.startRecord(Integer.parseInt(strSS));
            // Past 6 s the recording is long enough to keep, so its seconds are stored in
            // stopDuration and also shown through playing.
            if (time > 6 * 1000) {
                if (ss < 10) {
                    strSS = "0" + ss;
                } else {
                    strSS = String.valueOf(ss);
                }
                stopDuration = Integer.parseInt(strSS);
                iSecondStepView.playing(strSS);
            }
            // At 30 s the display is pinned to 30 and stopRecord ends the recording; clearing
            // isRecord there ends the tick thread's loop.
            if (time > 30 * 1000) {
                if (true) {
                    iSecondStepView.playing("30");
                    stopDuration = 30;
                    if (iSecondStepView != null) iSecondStepView.startRecord(30);
                    stopRecord();
                    return;
                }
            }
        }
    }

    /**
     * Created for each fresh playback; stopPlayVoice stops, releases and nulls it.
     */
    MediaPlayer mMediaPlayer;
    /**
     * 0 idle, 1 playing, 2 paused; the position thread loops only while it is 1.
     */
    int voicePlayStatus;

    /**
     * 播放语音
     *
     * @param uploadUrl 远程服务器的地址
     */
    public int startPlayVoice(String uploadUrl) {
        // Returns 0 with no action while recording. Otherwise a call while playing pauses and
        // returns 1, a call while paused resumes and returns 2, and a call from idle builds a new
        // player and returns 2.
        if (isRecord) {
            return 0;
        }
        if (voicePlayStatus == 1) {
            // 播放中
            pausePlayVoice();

            return 1;
        } else if (voicePlayStatus == 2) {
            //暂停状态
            resumePlayVoice();
            return 2;
        }
        voicePlayStatus = 1;
        // Any earlier player is stopped and released before a new one replaces it.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        try {
            // An empty or null URL falls back to the local recording at mFilePath.
            if (TextUtils.isEmpty(uploadUrl)) {
                mMediaPlayer.setDataSource(mFilePath);
            } else {
                mMediaPlayer.setDataSource(uploadUrl);
            }
            // Preparation runs asynchronously; the position thread starts only from onPrepared,
            // once playback has actually begun.
            mMediaPlayer.prepareAsync();
            // 准备完成后开始播放
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                    startPlayVoiceThread();
                }
            });
            // 设置播放完毕后
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of playback the status is reset and the player released, which
                    // also ends the position thread's loop.
                    stopPlayVoice();
                }
            });
        } catch (IOException e) {
            // If setDataSource throws, the status stays 1 and the method still returns 2.
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Shows the playback position in whole seconds, padded to two digits: 5300 ms gives "05".
     * Nothing is shown while paused or before playback starts.
     */
    final void initPlayVoice() {
        if (mMediaPlayer == null) return;
        if (mMediaPlayer.isPlaying()) {
            long time = mMediaPlayer.getCurrentPosition();
            long ms = time / 1000;
            String strMS = "";
            if (ms < 10) {
                strMS = "0" + ms;
            } else {
                strMS = String.valueOf(ms);
            }
            if (iSecondStepView != null) iSecondStepView.playing(strMS);
        }
    }

    /***
     *  停止播放语音
     */
    public void stopPlayVoice() {
        // The status is reset first, so the position thread exits on its next check even when
        // there is no player. The view then gets the recorded length, e.g. stopDuration 8 as "08",
        // before playOut.
        voicePlayStatus = 0;
        if (mMediaPlayer == null) return;

        String strSS = "";
        if (stopDuration < 10) {
            strSS = "0" + stopDuration;
        } else {
            strSS = String.valueOf(stopDuration);
        }
        if (iSecondStepView != null) {
            iSecondStepView.playing(String.valueOf(strSS));
            iSecondStepView.playOut();
        }
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    /***
     *  暂停播放语音
     */
    private void pausePlayVoice() {
        // Leaving status 1 ends the position thread's loop; the player keeps its position for
        // resume.
        voicePlayStatus = 2;
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /***
     *  播放暂停后恢复播放
     */
    private void resumePlayVoice() {
        // The status returns to 1 before a new position thread is started, because the earlier
        // thread's loop ends once the status leaves 1.
        voicePlayStatus = 1;
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            startPlayVoiceThread();
        }
    }

    /***
     *   启动 播放语音 线程
     */
    final void startPlayVoiceThread() {
        // Posts message 1 once a second while voicePlayStatus is 1, and stops after the status
        // becomes 0 or 2.
        new Thread(new Runnable() {
            @Override
            public void run() {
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

    /***
     *  申请技能
     */
    public void applySkill(String skillName, String skillType, String voiceUrl, String gender, int typePageIndex, String typePageName,
                           String img) {
        // The duration sent is the whole seconds from startVoiceTime to endVoiceTime, e.g. 12345
        // ms is sent as 12. Result 1 notifies the view, and results 2, 3, 4 and any other value
        // each show their own toast.
        AccompanyPlayNetUtils.applySkill(false, skillName, skillType,
                (int) ((endVoiceTime - startVoiceTime) / 1000), voiceUrl, gender, typePageIndex, typePageName, img, new INetResponse() {

                    @Override
                    public void response(INetRequest request, JsonValue response, Throwable exception) {
                        JsonObject jsonObject = (JsonObject) response;
                        if (Methods.noError(request, jsonObject)) {
                            int answer = jsonObject.getInt("result");
                            if (answer == 1) {
                                if (iSecondStepView != null) iSecondStepView.uploadDataSuccess();
                            } else if (answer == 2) {
                                Methods.showToast("查询技能失败", true);
                            } else if (answer == 3) {
                                Methods.showToast("提交资料不完整", true);
                            } else if (answer == 4) {
                                Methods.showToast("已有该技能在审核中或审核通过", true);
                            } else {
                                Methods.showToast("提交失败", true);
                            }
                        }
                    }
                });
    }

    public void getPlatformListData(String typePageName) {

        // A parse failure leaves bean null, so the view is not called.
        AccompanyPlayNetUtils.getSkillInfo(false,typePageName, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable exception) {
                JsonObject jsonObject = (JsonObject) response;
                if (Methods.noError(request, jsonObject)) {
                    SkillInfoPlatformBean bean = null;
                    try {
                        bean = new Gson().fromJson(jsonObject.toJsonString(), SkillInfoPlatformBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null && iSecondStepView != null) {
                        iSecondStepView.initPlatFormData(bean);
                    }
                }
            }
        });
    }

    /**
     * Shows loading, decodes the file with downscaling when it is large, re-encodes it as JPEG at
     * quality 100 and uploads the bytes. closeLoading gets the returned img_url with true on
     * success, or an empty string with false when decoding or the upload fails.
     */
    public void saveImage(File picfile) {
        File file = picfile;
        iSecondStepView.upLoading();

        Bitmap bitmap = getImage(file.getPath());
        if (bitmap == null) {
            iSecondStepView.closeLoading("", false);
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        AccompanyPlayNetUtils.uploadImageFile(false, data, new INetResponseWrapper() {
            @Override
            public void onFailed(INetRequest request, JsonValue response, Throwable exception) {
                super.onFailed(request, response, exception);
                if (iSecondStepView != null) iSecondStepView.closeLoading("", false);
            }

            @Override
            public void onSuccess(INetRequest request, JsonObject response) {
                String uploadUrl = response.getString("img_url");
                if (iSecondStepView != null) iSecondStepView.closeLoading(uploadUrl, true);
            }
        });
    }

    /**
     * Decodes the file once. If the bitmap is at least 2 MiB (getByteCount divided by 1 MiB above
     * 1), it decodes again with inSampleSize set to the longer side divided by the matching screen
     * side, e.g. width 4000 on a 1080-wide screen gives 3. context must be an Activity here.
     */
    private Bitmap getImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return null;
        int ss = bitmap.getByteCount() / (1024 * 1024);
        if (ss > 1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This bounds-only pass fills outWidth and outHeight without allocating pixels; the
            // null bitmap it returns is replaced by the next decode.
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            Display mDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
            int screenWidth = mDisplay.getWidth();
            int screenHeigh = mDisplay.getHeight();
            if (width > height) {
                if (width > screenWidth)//压缩倍数
                    options.inSampleSize = width / screenWidth;
            } else {
                if (height > screenHeigh)
                    options.inSampleSize = height / screenHeigh;
            }

            // The second decode loads real pixels at the chosen sample size, which stays at its
            // default when the image already fits the screen.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        return bitmap;
    }

    /**
     * Reads the whole file into memory through a 1 KiB buffer. Returns null if the file is missing
     * or a read fails; only the input stream is closed, and closing a ByteArrayOutputStream has no
     * effect.
     */
    public byte[] toByteArray(String filePath) {
        BufferedInputStream in = null;
        ByteArrayOutputStream out = null;

        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return null;
            }

            // The buffer is presized to the file length to avoid regrowth while copying.
            out = new ByteArrayOutputStream((int) f.length());
            in = new BufferedInputStream(new FileInputStream(f));

            byte[] buffer = new byte[1024];
            int size = 0;
            while ((size = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, size);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void uploadVoice() {
        // Does nothing when no recording exists or it cannot be read. Otherwise the bytes are sent
        // with the duration in whole seconds, and only result 1 reaches the view, with the
        // returned url.
        if (TextUtils.isEmpty(mFilePath)) return;
        byte[] data = toByteArray(mFilePath);
        if (data == null) return;
        AccompanyPlayNetUtils.uploadAccompanyVoiceData(data, (int) ((endVoiceTime - startVoiceTime) / 1000), new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    int result = jsonObject.getInt("result");
                    if (result == 1) {
                        String url = jsonObject.getString("url");
                        if (iSecondStepView != null) iSecondStepView.uploadVoiceSuccess(url);
                    } else {
                        jsonObject.getString("error_msg");
                    }
                }
            }
        });
    }


    /***
     *  开始录制语音
     */
    public void startRecord() {
        // isRecord is set before setup, so playback is refused from this point. Any exception
        // clears it, resets, releases and nulls the recorder, and reports -1 through startRecord.
        isRecord = true;
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置录音输出的文件格式 如:3gp Mpeg-4
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            //设置音频的编码方式，如AAC AMR
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            //检查SD卡
            boolean isHasSDCard = ChatUtil.checkHasSDCard();
            // Without an SD card a toast is shown and the method returns before any file is
            // created.
            if (!isHasSDCard) {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(
                        2131755036), true);
                return;
            }
            // The previous recording is deleted, and the new file is named by the current time in
            // milliseconds inside the voice directory.
            FileUtils.deleteFile(mFilePath);
            String fileName = System.currentTimeMillis() + ".m4a";
            String angleCachePath = com.meltavex.mobile.android.video.utils.FileUtils.getRenrenDir() + "/voice/";
            boolean isSdCardPath = FileUtils.directoryExists(angleCachePath);
            if (!isSdCardPath) {
                FileUtils.mkDirs(angleCachePath);
            }
            mFilePath = angleCachePath + fileName;
            //设置输出文件的路径
            mMediaRecorder.setOutputFile(mFilePath);
            //准备录制
            mMediaRecorder.prepare();
            //开始录制
            mMediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            isRecord = false;
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (iSecondStepView != null) iSecondStepView.startRecord(-1);
            return;
        }
        // The start time is taken after the try block, once the recorder has started.
        startVoiceTime = System.currentTimeMillis();
        // Posts message 0 every 10 ms while isRecord holds, driving initStartRecord.
        new Thread(new Runnable() {
            @Override
            public void run() {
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
    }

    /***
     *  停止录制语音
     */
    public void stopRecord() {
        // Recordings under 6 s are deleted, mFilePath is emptied and the view gets
        // startRecord(-1); longer ones trigger recordingCompleted. E.g. 4500 ms is dropped and
        // 6200 ms is kept.
        isRecord = false;
        endVoiceTime = System.currentTimeMillis();
        long time = endVoiceTime - startVoiceTime;
        if (time < 6 * 1000) {
            FileUtil.getInstance();
            FileUtil.deleteFile(mFilePath);
            mFilePath = "";
            if (iSecondStepView != null) iSecondStepView.startRecord(-1);
        } else {
            if (iSecondStepView != null) iSecondStepView.recordingCompleted();
        }
        // After a failed start the recorder is already null, so only the length check above runs.
        if (mMediaRecorder == null) return;
        //停止录制
        try {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (Exception e) {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured; the
            // recorder is then reset and released, and the output file is deleted.
            e.printStackTrace();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            File file = new File(mFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Only drops the references to the view and context; the recorder, the player and any running
     * threads are left as they are.
     */
    public void unBind() {
        if (iSecondStepView != null) {
            iSecondStepView = null;
        }
        context = null;
    }

}

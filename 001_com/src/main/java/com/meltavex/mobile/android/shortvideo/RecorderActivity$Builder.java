/*
 * Collects options for launching RecorderActivity and passes them to it as Intent extras. The
 * constructor picks the video save path: a file in the "video" storage directory named from the
 * user id and the current time, set only when the SD card is mounted. setFrom also sets the
 * maximum recording length, so it should be called before launch. launch starts the recorder only
 * when a save path exists. Otherwise it shows a toast and starts nothing.
 */
package com.meltavex.mobile.android.shortvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.soundUGCPublisher.FileTools;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;

public class RecorderActivity$Builder {
    private String callback;
    private String from;
    private Context mContext;
    private long maxRecordingMs;
    /**
     * maxRecordingMs, declared above, stays 0 unless setFrom gets a non-empty value; the minimum
     * starts from the recorder's own default.
     */
    private long minRecordingMs = RecorderActivity.DEFAULT_MIN_RECORDING_MS;
    private String key;
    /**
     * An empty path means no usable storage was found, and launch checks for exactly that.
     */
    private String savedPath = "";

    public RecorderActivity$Builder(Context context) {
        this.mContext = context;

        // With no mounted card, savedPath stays empty, so a later launch shows the toast instead
        // of starting the recorder.
        if (!FileTools.isSdCardMounted()) {
        } else {
            String videoDir = Methods.getStorageDir("video");
            if (!TextUtils.isEmpty(videoDir)) {
                StringBuilder fileName = new StringBuilder();
                fileName.append(Variables.user_id);
                fileName.append("_");
                fileName.append(System.currentTimeMillis());
                // For example, with user id 42 and a current time of 1000 ms, the path is
                // "<videoDir>/42_1000.mp4".
                String videoPath = new File(videoDir, fileName.toString()).getAbsolutePath() + ".mp4";
                this.savedPath = videoPath;
            }
        }
    }

    private static String generateFileName() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(Variables.user_id);
        localStringBuilder.append("_");
        localStringBuilder.append(System.currentTimeMillis());
        return localStringBuilder.toString();
    }

    /**
     * Recomputes the path with the same naming as the constructor. It returns null when no card is
     * mounted, leaving any earlier savedPath unchanged.
     */
    private RecorderActivity$Builder prepareSavePath() {
        if (!FileTools.isSdCardMounted()) {
            return null;
        }
        String videoDir = Methods.getStorageDir("video");
        if (!TextUtils.isEmpty(videoDir)) {
            StringBuilder fileName = new StringBuilder();
            fileName.append(Variables.user_id);
            fileName.append("_");
            fileName.append(System.currentTimeMillis());
            String videoPath = new File(videoDir, fileName.toString()).getAbsolutePath() + ".mp4";
            this.savedPath = videoPath;
        }
        return this;
    }

    private RecorderActivity$Builder setSavedPath(String savedPath) {
        this.savedPath = savedPath;
        return this;
    }

    public final void start() {
        launch(true);
    }

    /**
     * The flag only matters when the context is a BaseActivity. There, true gives the
     * publisher-show transition and false disables the transition animation.
     */
    public final void launch(boolean needAnimtioner) {
        Intent intent = new Intent(this.mContext, RecorderActivity.class);
        intent.putExtra("MinRecordingMS", this.minRecordingMs);
        intent.putExtra("MaxRecordingMS", this.maxRecordingMs);
        intent.putExtra("from", this.from);
        intent.putExtra("key", this.key);
        intent.putExtra("callback", this.callback);
        // A missing save path blocks the launch entirely, so no recorder is started without a file
        // to write to.
        if (!TextUtils.isEmpty(this.savedPath)) {
            intent.putExtra("savedpath", this.savedPath);
            // A BaseActivity context starts the recorder with request code 0, so the result comes
            // back to it. Any other context uses plain startActivity and gets no result.
            if ((needAnimtioner) && (this.mContext instanceof BaseActivity)) {
                ((Activity) this.mContext).startActivityForResult(intent, 0);
                AnimationManager.overrideTransition((BaseActivity) this.mContext, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
            } else {
                if ((this.mContext instanceof BaseActivity)) {
                    ((Activity) this.mContext).startActivityForResult(intent, 0);
                    ((Activity) this.mContext).overridePendingTransition(0, 0);
                } else {
                    this.mContext.startActivity(intent);
                }
            }
        } else {
            // The toast tells the user that no SD card is available and asks them to insert one
            // and try again.
            Methods.showToast("没有SD卡,请安装SD卡再试", false);
        }

    }

    /**
     * "chat_video" caps recording at 60000 ms (60 s), and any other non-empty value caps it at
     * 300000 ms (5 min). A null or empty value leaves the previous maximum as it was.
     */
    public final RecorderActivity$Builder setFrom(String from) {
        this.from = from;
        if (!TextUtils.isEmpty(this.from)) {
            if ("chat_video".equals(this.from)) {
                this.maxRecordingMs = 60000L;
            } else {
                this.maxRecordingMs = 300000L;
            }
        }
        return this;
    }

    public final RecorderActivity$Builder setKey(String key) {
        this.key = key;
        StringBuilder log = new StringBuilder();
        log.append(" key is ");
        log.append(this.key);
        return this;
    }

    public final RecorderActivity$Builder setCallback(String callback) {
        this.callback = callback;
        StringBuilder log = new StringBuilder();
        log.append(" callback is ");
        log.append(this.callback);
        return this;
    }


}

/*
 * Samples push-streaming bitrate every second while started and sends each sample as a binary
 * packet to a LivePushTrafficLogger thread. In debug builds it also shows the numbers in an
 * overlay. start creates a Timer that runs UpdateTask, plus a fresh logger. Each tick reads the
 * streamer's upload speed and bitrate, builds a packet with buildLogPacket, hands it to the
 * logger, and sends a text line to log. stop cancels the timer, ends the logger and hides the
 * overlay.
 */
package com.meltavex.mobile.android.live.traffic;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.ksyun.media.rtc.kit.KSYRtcStreamer;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.recorder.LiveRecorderConfig;
import com.meltavex.mobile.android.ui.view.LogMonitorView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class KSYRecorderMonitor {
    private static final String TAG = "KSYRecorderMonitor";
    /**
     * Byte width of the package MD5 text at the head of each packet. The packet size assumes
     * packageMd5 encodes to exactly this many bytes.
     */
    private static final int MD5_LENGTH = 32;
    private static final int INT_BYTES = 4;
    private static final long UPDATE_INTERVAL_MS = 1000;

    KSYRtcStreamer streamer;
    private Timer mTimer;
    private UpdateTask updateTask;
    private boolean isStart = false;
    private String packageMd5;
    private long userId;
    private String activityId;
    private String networkType;
    private String mVersion;
    private String platformInfo;
    private long initBitrate;
    private String encodeMethodName;
    private LiveRecorderConfig recorderConfig;
    LivePushTrafficLogger trafficLogger;
    LogMonitorView logView;
    /**
     * Set by stop. After that, log drops every message and showLog creates no new overlay.
     */
    boolean stopped = false;
    private Activity mActivity;

    private KSYRecorderMonitor(KSYRtcStreamer streamer, LiveRoomInfo info, LiveRecorderConfig recorderConfig) {
        this.streamer = streamer;
        this.recorderConfig = recorderConfig;
        activityId = info.activityId;
        initBitrate = streamer.getInitVideoBitrate();

        switch (recorderConfig.getEncodeMethod()) {
            case 0:
                encodeMethodName = "HARDWARE";
                break;
            case 1:
                encodeMethodName = "SOFTWARE";
                break;
        }

    }

    public KSYRecorderMonitor(KSYRtcStreamer streamer, LiveRoomInfo info, LiveRecorderConfig recorderConfig, Activity activity) {
        this.streamer = streamer;
        this.recorderConfig = recorderConfig;
        activityId = info.activityId;
        initBitrate = streamer.getInitVideoBitrate();
        mActivity = activity;
        // Only encode methods 0 and 1 are mapped. Any other value leaves encodeMethodName null,
        // and null is then written as encode_method.
        switch (recorderConfig.getEncodeMethod()) {
            case 0:
                encodeMethodName = "HARDWARE";
                break;
            case 1:
                encodeMethodName = "SOFTWARE";
                break;
        }
    }

    /**
     * Runs only in debug builds. The view is touched only on the main thread, so callers on other
     * threads post the same hide-and-clear step to the application handler.
     */
    private void dismissLogView() {
        if (AppConfig.isDebug()) {
            if (Methods.isMainThread()) {
                if (logView != null) {
                    logView.hide();
                    logView = null;
                }
                return;
            }
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (logView != null) {
                        logView.hide();
                        logView = null;
                    }
                }
            });
        }
    }

    /**
     * Fills the session fields that go into every packet. Any failure is printed and leaves the
     * later fields unchanged. For example, with no active network getActiveNetworkInfo returns
     * null, so the network and later fields stay unset.
     */
    private  void initSessionInfo() {
        try {
            packageMd5 = Md5.toMD5(RenrenApplication.getContext().getPackageName());
            userId = Variables.user_id;
            ConnectivityManager connectivityManager = (ConnectivityManager) RenrenApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            String typeName = activeNetInfo.getTypeName();
            // For example, type WIFI with an empty subtype gives WIFI, and MOBILE with subtype LTE
            // gives MOBILE-LTE.
            networkType = TextUtils.isEmpty(activeNetInfo.getSubtypeName()) ? typeName : typeName + '-' + activeNetInfo.getSubtypeName();
            mVersion = AppConfig.getVersionName();
            String model = Build.MODEL;
            platformInfo = "Android" + Build.VERSION.RELEASE + " - " + model;
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    private static String getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RenrenApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        String typeName = activeNetInfo.getTypeName();
        return TextUtils.isEmpty(activeNetInfo.getSubtypeName()) ? typeName : typeName + '-' + activeNetInfo.getSubtypeName();
    }

    private static String getPlatformInfo() {
        String model = Build.MODEL;
        return "Android" + Build.VERSION.RELEASE + " - " + model;
    }

    private static String getTimeStamp() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Builds a small overlay on the first message; it cannot be dragged or touched and is placed
     * by offsets from the screen centre. After stop no new overlay is made, but an existing one
     * still gets text.
     */
    final void showLog(final String msg) {
        if (logView == null && !stopped) {
            logView = new LogMonitorView(true);
            logView.setDraggable(false);
            logView.setTouchable(false);
            logView.setActivity(mActivity);
            logView.setWidth(Methods.dpToPx(145));
            logView.setHeight(Methods.dpToPx(40));
            logView.setPosition(Variables.screenWidthForPortrait / 2 - Methods.dpToPx(100), -(Variables.screenHeightForPortrait / 2 - Methods.dpToPx(100)));
            logView.show();
        }

        if (logView != null) logView.appendMessage(msg);
    }

    private static byte[] intToBytes(int value) {
        byte[] b = {0, 0, 0, 0};
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) ((value >> 8) & 0xff);
        b[2] = (byte) ((value >> 16) & 0xff);
        b[3] = (byte) ((value >> 24) & 0xff);
        return b;
    }

    /**
     * Drops messages outside debug builds or after stop. Otherwise it reaches showLog on the main
     * thread, because the overlay is a view.
     */
    private void log(final String msg) {
        if (!AppConfig.isDebug() || stopped) {
            return;
        }
        if (Methods.isMainThread()) {
            showLog(msg);
            return;
        }
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                showLog(msg);
            }
        });
    }

    /**
     * Runs on the timer thread. If any of these fields looks unset, it calls initSessionInfo
     * again, so a lookup that failed earlier is retried on each tick. Any exception returns null.
     */
    final ByteBuffer buildLogPacket(long bitrate, long curVideoBitrate) {
        if (userId == 0 || activityId == null || packageMd5 == null || mVersion == null) {
            initSessionInfo();
        }
        try {
            JsonObject moyJsonObject = new JsonObject();
            moyJsonObject.put("modular", "LiveShow");
            moyJsonObject.put("initbitrate", initBitrate);
            moyJsonObject.put("activityid", activityId);
            moyJsonObject.put("uid", userId);
            moyJsonObject.put("bitrate", bitrate);
            moyJsonObject.put("cur_video_bitrate", curVideoBitrate);
            moyJsonObject.put("network", networkType);
            moyJsonObject.put("version", mVersion);
            moyJsonObject.put("platform", platformInfo);
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            moyJsonObject.put("timestamp", sdf.format(date));
            moyJsonObject.put("encode_method", encodeMethodName);
            // The filter flag is sent as 1 or 0, not as a boolean.
            moyJsonObject.put("beauty_filter", recorderConfig.isBeautyFilterEnabled() ? 1L : 0L);

            String logString = moyJsonObject.toJsonString();
            // getBytes uses the platform default charset, so the length field counts encoded
            // bytes, not characters.
            byte[] logData = logString.getBytes();
            int logDataLength = logData.length;
            byte[] md5Data = packageMd5.getBytes();
            // Packet layout: package MD5, little-endian payload length, JSON payload
            int logBufferSize = MD5_LENGTH + INT_BYTES + logDataLength;

            ByteBuffer logBuffer = ByteBuffer.allocate(logBufferSize);
            byte[] sizeBuffer = new byte[INT_BYTES];
            // Writes the length low byte first. For example, 300 (0x12C) becomes 2C 01 00 00.
            sizeBuffer[0] = (byte) (logDataLength & 0xff);
            sizeBuffer[1] = (byte) ((logDataLength >> 8) & 0xff);
            sizeBuffer[2] = (byte) ((logDataLength >> 16) & 0xff);
            sizeBuffer[3] = (byte) ((logDataLength >> 24) & 0xff);

            logBuffer.put(md5Data);
            logBuffer.put(sizeBuffer);
            logBuffer.put(logData);

            // Returned without a flip, so the position is at the end. The logger sends it through
            // array(), which ignores the position.
            return logBuffer;
        } catch (Throwable ignore) {
            ignore.printStackTrace();
            return null;
        }
    }

    /**
     * Does nothing while already started. The timer's first tick fires at once, then every
     * UPDATE_INTERVAL_MS.
     */
    public synchronized final void start() {
        if (isStart) return;

        isStart = true;
        stopped = false;
        try {
            mTimer = new Timer();
            updateTask = new UpdateTask(this);
            mTimer.schedule(updateTask, 0, UPDATE_INTERVAL_MS);

            if (trafficLogger != null) {
                trafficLogger.stopLogging();
                trafficLogger = null;
            }
            // A new logger is made on every start because a Thread object can be started only
            // once.
            trafficLogger = new LivePushTrafficLogger();
            trafficLogger.startLogging();
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Marks stopped before teardown, so later ticks skip the log path. The overlay is dismissed in
     * finally even if cancelling throws.
     */
    public synchronized final void stop() {
        if (!isStart) return;
        isStart = false;
        stopped = true;

        try {
            if (trafficLogger != null) {
                trafficLogger.stopLogging();
                trafficLogger = null;
            }
            // Timer.cancel stops future ticks, but a tick that is already running may still
            // finish.
            mTimer.cancel();
            mTimer = null;
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        } finally {
            dismissLogView();
        }
    }

    /**
     * A static class holding an explicit monitor reference. Each tick reads trafficLogger once
     * into a local, so if stop nulls the field between the check and the use, the tick still holds
     * a non-null logger.
     */
    private static class UpdateTask extends TimerTask {
        private KSYRecorderMonitor monitor;

        private UpdateTask(KSYRecorderMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public void run() {
            long currentBw = monitor.streamer.getCurrentUploadKBitrate();
            float currentBitrate = monitor.streamer.getCurrentBitrate();

            LivePushTrafficLogger logger = monitor.trafficLogger;
            if (logger != null) {
                // Scales the upload speed from Kb/s by 1024, so 800 becomes 819200. If the packet
                // build fails it returns null, and enqueue drops it.
                logger.enqueue(monitor.buildLogPacket(currentBw * 1024, (long) currentBitrate));
            }
            final String log = "currentBitrate = " + ((int) currentBitrate) + "Kb" + "\n" + "speed = " + currentBw + "Kb/s";
            monitor.log(log);
        }
    }

}

/*
 * Debug-only monitor for push statistics of a live stream. startMonitoring builds a binary request
 * from the MD5 of the package name, the current user, the player id and the activity id, and gives
 * it to a new LivePlayerPushTrafLogger that reports server replies back through onTrafficData.
 * Each reply is parsed as JSON: the first one's stream details go to LogMonitor, and every reply
 * adds a bitrate line to a small floating LogMonitorView. View work is moved to the main thread,
 * and stopMonitoring ends the logger and removes the view.
 */
package com.meltavex.mobile.android.live.traffic;

import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.view.LogMonitor;
import com.meltavex.mobile.android.ui.view.LogMonitorView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.nio.ByteBuffer;

public class LivePlayerPushTrafMonitor implements LivePlayerPushTrafLogger.OnTrafLogListener {
    private static final String logTag = "PlayerPushTraf";
    private static final int md5Length = 32;
    private static final int lengthFieldSize = 4;

    private long currentUserId;
    private long playerId;
    private String activityId;
    private String packageMd5;
    private LivePlayerPushTrafLogger trafLogger;
    /**
     * Set by stopMonitoring so that view updates already posted to the main thread add nothing
     * after a stop and create no new view.
     */
    private boolean stopped = false;
    /**
     * Cleared by the first parsed reply and never reset, so a restarted monitor does not log the
     * header fields again.
     */
    private boolean firstMessage = true;
    private LogMonitorView logView;

    public LivePlayerPushTrafMonitor(String activityId, long palyerId) {
        this.activityId = activityId;
        this.playerId = palyerId;

        try {
            // If this throws, packageMd5 stays null and buildRequestInfo later returns null
            // through its catch.
            packageMd5 = Md5.toMD5(RenrenApplication.getContext().getPackageName());
            currentUserId = Variables.user_id;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Request layout: package name md5, body length, JSON body
    private ByteBuffer buildRequestInfo() {
        // The size assumes the MD5 string encodes to exactly 32 bytes. Example: a 50-byte JSON
        // body gives 32 + 4 + 50 = 86 bytes.
        try {
            JsonObject requestParams = new JsonObject();

            requestParams.put("modular", "LivePlay");
            requestParams.put("currentUserId", currentUserId);
            requestParams.put("uid", playerId);
            requestParams.put("activityid", activityId);

            String logString = requestParams.toJsonString();
            Log.v(logTag, "logString = " + logString);

            // getBytes uses the platform default charset, so the length field counts encoded
            // bytes, not characters.
            byte[] logData = logString.getBytes();
            final int logDataLength = logData.length;
            Log.v(logTag, "logDataLength = " + logDataLength);

            byte[] md5Data = packageMd5.getBytes();
            Log.v(logTag, "md5DataLength = " + md5Data.length);

            final int logBufferSize = md5Length + lengthFieldSize + logDataLength;
            Log.v(logTag, "logBufferSize = " + logBufferSize);

            ByteBuffer logInfo = ByteBuffer.allocate(logBufferSize);

            logInfo.put(md5Data);
            logInfo.put(encodeLength(logDataLength));
            logInfo.put(logData);

            // Position is left at the end; the logger writes the backing array rather than the
            // remaining bytes, so no flip is needed.
            return logInfo;
        } catch (Throwable th) {
            th.printStackTrace();

            Log.e(logTag, "buildRequestInfo error = " + th.getMessage());

            return null;
        }
    }

    private void removeLogView() {
        if (AppConfig.isDebug()) {
            // The view is touched only on the main thread; from any other thread the removal is
            // posted through the application handler.
            if (Methods.isMainThread()) {
                if (logView != null) {
                    logView.hide();
                    logView = null;
                }
            } else {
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
    }

    private void appendLog(final String append) {
        if (AppConfig.isDebug() && !stopped) {
            if (Methods.isMainThread()) {
                appendLogToView(append);
            } else {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        appendLogToView(append);
                    }
                });
            }
        }
    }

    private void appendLogToView(String append) {
        // Checks stopped again because a runnable posted before stopMonitoring may run after it;
        // without the check the view would come back after removal.
        if (logView == null && !stopped) {
            logView = new LogMonitorView(true);

            logView.setShowCleanButton(false);
            logView.setShowCollapseButton(false);
            logView.setWidth(Methods.dpToPx(180));
            logView.setHeight(Methods.dpToPx(22));
            logView.setPosition(Variables.screenWidthForPortrait / 2 - Methods.dpToPx(100), -(Variables.screenHeightForPortrait / 2 - Methods.dpToPx(100)));

            logView.show();
        }

        if (logView != null) {
            logView.appendMessage(append);
        }
    }

    @Override
    public void onTrafficData(final String msg) {
        try {
            JsonObject json = (JsonObject)JsonParser.parse(msg);

            if (json != null) {
                if (firstMessage) {
                    firstMessage = false;

                    if (json.containsKey("initbitrate")) {
                        long value = json.getNum("initbitrate");
                        LogMonitor.INSTANCE.log("主播初始码率：" + value);
                    }

                    if (json.containsKey("encode_method")) {
                        String value = json.getString("encode_method");
                        LogMonitor.INSTANCE.log("主播编码方式：" + value);
                    }

                    if (json.containsKey("platform")) {
                        String value = json.getString("platform");
                        LogMonitor.INSTANCE.log("主播手机：" + value);
                    }

                    if (json.containsKey("version")) {
                        String value = json.getString("version");
                        LogMonitor.INSTANCE.log("主播版本：" + value);
                    }

                    String value = json.getString("network");
                    LogMonitor.INSTANCE.log("主播网络：" + value);

                    if (json.containsKey("activityip")) {
                        value = json.getString("activityip");
                        LogMonitor.INSTANCE.log("主播IP：" + value);
                    }
                }

                int beautyFilter = json.containsKey("beauty_filter") ? (int)json.getNum("beauty_filter") : 0;
                long curVideoBitrate = json.getNum("cur_video_bitrate");

                String bitrate = json.getString("bitrate");
                // bitrate may arrive as a string or as a number. A non-empty string is parsed as a
                // double, otherwise the numeric value is used, and both are truncated to long.
                // Example: "204800.5" becomes 204800, which is shown as 200 Kb/s.
                long bitrateValue = TextUtils.isEmpty(bitrate) ? (long)json.getNumDouble("bitrate") : (long)Double.valueOf(bitrate).doubleValue();

                appendLog("美颜:" + beautyFilter + " --> " + curVideoBitrate + " | " + bitrateValue / 1024 + "Kb/s");
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Stops any previous logger first, since a logger thread can start only once. A new logger is
     * built only in debug builds. If buildRequestInfo returns null, the logger constructor throws
     * while logging the buffer, and the catch reports it.
     */
    public synchronized void startMonitoring() {
        Log.i(logTag, "start");

        try {
            stopped = false;

            if (trafLogger != null) {
                trafLogger.stopLogging();
                trafLogger = null;
            }

            if (AppConfig.isDebug()) {
                trafLogger = new LivePlayerPushTrafLogger(buildRequestInfo());

                trafLogger.setListener(this);
                trafLogger.startLogging();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Log.e(logTag, "start error = " + th.getMessage());
        }

    }

    /**
     * The view is removed in finally, so it goes even if stopping the logger throws; the logger's
     * own thread closes its socket later.
     */
    public synchronized void stopMonitoring() {
        Log.i(logTag, "stop");

        try {
            stopped = true;

            if (trafLogger != null) {
                trafLogger.stopLogging();
                trafLogger = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Log.e(logTag, "stop error = " + th.getMessage());
        } finally {
            removeLogView();
        }
    }

    // Little-endian 32-bit length
    private byte[] encodeLength(int value) {
        // Example: 300 (0x12C) becomes 0x2C, 0x01, 0x00, 0x00; each mask keeps only the low byte
        // after its shift.
        byte[] bytes = new byte[4];

        int index = 0;

        bytes[index++] = (byte)(value & 0xff);
        bytes[index++] = (byte)(value >> 8 & 0xff);
        bytes[index++] = (byte)(value >> 16 & 0xff);
        bytes[index++] = (byte)(value >> 24 & 0xff);

        return bytes;
    }
}

/*
 * Builds JSON status records for a live push and hands them to a traffic logger as binary frames.
 * The constructor fills the fixed fields, hashes the package name and starts the logger. Each
 * sendLog stamps the shared record with the current time, network type and bitrate, then wraps it
 * as hash, length and JSON. Calls have to run in the order construct, sendLog any number of times,
 * stop, because stop discards the logger that sendLog uses.
 */
package com.meltavex.mobile.android.privatechat;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.traffic.LivePushTrafficLogger;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AgoraRecorderMonitor {
    /**
     * Size of the little-endian length prefix that follows the hash in each frame.
     */
    private static final int LENGTH_BYTES = 4;
    /**
     * Room kept for the package hash; packageMd5 has to encode to exactly 32 bytes, or the frame
     * won't fill its buffer exactly.
     */
    private static final int MD5_LENGTH = 32;
    private static final String TAG = "AgoraRecorderMonitor";
    /**
     * Shared record: the constructor or resetInfo set the fixed fields, and every buildLogInfo
     * replaces the three changing fields in place.
     */
    private JsonObject logInfo = new JsonObject();
    private String packageMd5;
    private LivePushTrafficLogger trafficLogger;

    /**
     * Rebuilds the base record; unlike the constructor, it uses bitrate for initbitrate and
     * cur_video_bitrate.
     */
    private void resetInfo(int bitrate, String activityId) {
        // A fresh object drops everything set before, including the last timestamp, network and
        // bitrate.
        this.logInfo = new JsonObject();
        this.logInfo.put("modular", "LiveShow");
        this.logInfo.put("initbitrate", (long) bitrate);
        this.logInfo.put("activityid", activityId);
        this.logInfo.put("uid", Variables.user_id);
        this.logInfo.put("cur_video_bitrate", (long) bitrate);
        this.logInfo.put("version", AppConfig.getVersionName());
        StringBuilder sb = new StringBuilder();
        sb.append("Android");
        sb.append(Build.VERSION.RELEASE);
        sb.append(" - ");
        sb.append(Build.MODEL);
        this.logInfo.put("platform", sb.toString());
        this.logInfo.put("encode_method", "HARDWARE");
        this.logInfo.put("beauty_filter", 1L);
    }

    /**
     * Joins type and subtype with a dash, so MOBILE with subtype LTE gives MOBILE-LTE, and WIFI
     * with an empty subtype gives just WIFI.
     */
    private static String getNetworkType() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) RenrenApplication.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
        String typeName = activeNetworkInfo.getTypeName();
        if (TextUtils.isEmpty(activeNetworkInfo.getSubtypeName())) {
            return typeName;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(typeName);
        sb.append("-");
        sb.append(activeNetworkInfo.getSubtypeName());
        return sb.toString();
    }

    private static String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("Android");
        sb.append(Build.VERSION.RELEASE);
        sb.append(" - ");
        sb.append(Build.MODEL);
        return sb.toString();
    }

    // Buffer layout: package name MD5, little-endian payload length, JSON payload.
    private ByteBuffer buildLogInfo(long bitrate) {
        try {
            // The three changing keys are cleared and set again, so each frame carries only the
            // current time, network and bitrate on top of the fixed fields.
            this.logInfo.remove("timestamp");
            this.logInfo.remove("network");
            this.logInfo.remove("bitrate");
            this.logInfo.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // Same type-subtype string as getNetworkType, worked out inline.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) RenrenApplication.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
            String typeName = activeNetworkInfo.getTypeName();
            if (!TextUtils.isEmpty(activeNetworkInfo.getSubtypeName())) {
                StringBuilder sb = new StringBuilder();
                sb.append(typeName);
                sb.append("-");
                sb.append(activeNetworkInfo.getSubtypeName());
                typeName = sb.toString();
            }
            this.logInfo.put("network", typeName);
            this.logInfo.put("bitrate", bitrate);
            String jsonString = this.logInfo.toJsonString();
            StringBuilder sb2 = new StringBuilder();
            sb2.append("logString = ");
            sb2.append(jsonString);
            // Length counts encoded bytes, not characters, so non-ASCII text in the JSON makes it
            // larger than the string's length.
            byte[] bytes = jsonString.getBytes();
            int length = bytes.length;
            StringBuilder sb3 = new StringBuilder();
            sb3.append("logDataLength = ");
            sb3.append(length);
            byte[] bytes2 = this.packageMd5.getBytes();
            StringBuilder sb4 = new StringBuilder();
            sb4.append("md5DataLength = ");
            sb4.append(bytes2.length);
            // Exact frame size; for example, a 200-byte JSON gives 200 + 4 + 32 = 236 bytes.
            int i = length + LENGTH_BYTES + MD5_LENGTH;
            StringBuilder sb5 = new StringBuilder();
            sb5.append("logBufferSize = ");
            sb5.append(i);
            ByteBuffer allocate = ByteBuffer.allocate(i);
            allocate.put(bytes2);
            // Least significant byte first, so a length of 300 (0x12C) is written as 2C 01 00 00.
            allocate.put(new byte[]{(byte) (length & 255), (byte) ((length >> 8) & 255), (byte) ((length >> 16) & 255), (byte) ((length >> 24) & 255)});
            allocate.put(bytes);
            // Returned as written, without a rewind, so after a full fill its position sits at the
            // end.
            return allocate;
        } catch (Throwable th) {
            th.printStackTrace();
            StringBuilder sb6 = new StringBuilder();
            sb6.append("buildLogInfo error = ");
            sb6.append(th.getMessage());
            // Any throwable is swallowed and null comes back; sendLog passes that null on to
            // enqueue as is.
            return null;
        }
    }

    private static String getTimeStamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Same little-endian layout that buildLogInfo writes inline for the length prefix.
     */
    private static byte[] toLittleEndianBytes(int i) {
        return new byte[]{(byte) (i & 255), (byte) ((i >> 8) & 255), (byte) ((i >> 16) & 255), (byte) ((i >> 24) & 255)};
    }

    /**
     * bitrate is not used; both bitrate fields start at 910, while resetInfo takes its bitrate from its
     * argument.
     */
    public AgoraRecorderMonitor(int bitrate, String activityId) {
        this.logInfo.put("modular", "LiveShow");
        this.logInfo.put("initbitrate", 910L);
        this.logInfo.put("activityid", activityId);
        this.logInfo.put("uid", Variables.user_id);
        this.logInfo.put("cur_video_bitrate", 910L);
        this.logInfo.put("version", AppConfig.getVersionName());
        StringBuilder sb = new StringBuilder();
        sb.append("Android");
        sb.append(Build.VERSION.RELEASE);
        sb.append(" - ");
        sb.append(Build.MODEL);
        this.logInfo.put("platform", sb.toString());
        this.logInfo.put("encode_method", "HARDWARE");
        this.logInfo.put("beauty_filter", 1L);
        // Computed once here and written at the front of every frame.
        this.packageMd5 = Md5.toMD5(RenrenApplication.getContext().getPackageName());
        // If creating the logger throws, the field stays null; if only startLogging throws, the
        // field keeps the logger that was never started.
        try {
            this.trafficLogger = new LivePushTrafficLogger();
            this.trafficLogger.startLogging();
        } catch (Throwable th) {
            th.printStackTrace();
            StringBuilder sb2 = new StringBuilder();
            sb2.append("start error = ");
            sb2.append(th.getMessage());
        }
    }

    public final void sendLog(long bitrate) {
        // Needs a logger, so it is only usable between construction and stop.
        this.trafficLogger.enqueue(buildLogInfo(bitrate));
    }

    public final void stop() {
        // Nulling the field makes any later stop call do nothing.
        if (this.trafficLogger != null) {
            this.trafficLogger.stopLogging();
            this.trafficLogger = null;
        }
    }
}

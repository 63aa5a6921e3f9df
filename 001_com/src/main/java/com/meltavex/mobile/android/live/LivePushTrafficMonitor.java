/*
 * Watches the app's outgoing network traffic during a live push and raises throttled alerts when
 * the recent average falls below thresholds derived from the encoder bitrate. A TrafficMonitor
 * created for the app's uid with a 1000 ms interval calls onTrafficBytes with each sample. Each
 * sample enters a sliding window of up to 30 entries whose running sum gives the average, and once
 * the window is full the average is checked against a warn band and a lower severe band. Alerts
 * reach the OnPushTrafficListener through the application handler, each level at most once per its
 * own interval. start() and stop() bracket a session: they run the sampler and create or drop a
 * LivePushTrafficLogger that is handed one binary record per sample, and in debug builds a small
 * overlay shows each reading.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.player.LiveRecorderManager;
import com.meltavex.mobile.android.ui.view.LogMonitorView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TrafficMonitor;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class LivePushTrafficMonitor implements TrafficMonitor.OnTrafficListener {
    private static final String TAG = "LivePushTrafficMonitor";


    private TrafficMonitor trafficMonitor;

    private String userId;
    private String activityId;
    private String networkType;
    private String mVersion;
    private String platformInfo;
    private String packageMd5;

    private LivePushTrafficLogger logger;


    /**
     * Passed to TrafficMonitor as its sample interval and reused as the duration of one window
     * entry when averaging.
     */
    private static final long SAMPLE_INTERVAL_MS = 1000;
    private static final int WINDOW_SIZE = 30;

    /**
     * Minimum gaps between two alerts of the same level; because both timestamps start at 0, the
     * first alert of each level fires as soon as its band is hit.
     */
    private static final long WARN_INTERVAL_MS = 5 * 60 * 1000;
    private static final long SEVERE_INTERVAL_MS = 10 * 60 * 1000;

    private static final int MD5_LENGTH = 32;

    private long lastWarnTime;
    private long lastSevereTime;

    /**
     * Two-element bands of Kb values, index 0 inclusive and index 1 exclusive; an average at or
     * above warnRange[1] matches neither band.
     */
    private int[] warnRange;
    private int[] severeRange;

    /**
     * Holds at most WINDOW_SIZE raw txBytes samples, oldest first; windowSum must always equal
     * their total, so every offer or poll on samples is paired with the matching change to
     * windowSum.
     */
    private LinkedList<Long> samples = new LinkedList<Long>();
    private long windowSum;

    /**
     * Set by stop() so that log() stops creating or updating the overlay after a session ends.
     */
    private boolean stopped = false;

    LogMonitorView logView;

    LivePushTrafficMonitor.OnPushTrafficListener listener;

    /**
     * Falls back to LiveRecorderManager.defaultBitrate when no bitrate is given.
     */
    private LivePushTrafficMonitor(String activityId) {
        this(activityId, LiveRecorderManager.defaultBitrate);
    }

    public LivePushTrafficMonitor(String activityId, int recorderBitrate) {

        this.activityId = activityId;

        trafficMonitor = new TrafficMonitor(SAMPLE_INTERVAL_MS, RenrenApplication.getContext().getApplicationInfo().uid);

        trafficMonitor.setOnTrafficListener(this);

        warnRange = computeWarnRange(recorderBitrate);
        severeRange = computeSevereRange(recorderBitrate);

    }

    /**
     * Only the threshold bands change; samples already in the window are kept and are judged
     * against the new bands from the next sample on.
     */
    public final void setBitrate(int bitrate) {
        warnRange = computeWarnRange(bitrate);
        severeRange = computeSevereRange(bitrate);
    }

    public final void setTrafficListener(final OnPushTrafficListener listener) {
        this.listener = listener;
    }


    /**
     * Any logger left from an earlier start() is stopped before a fresh one replaces it, so at
     * most one logger is referenced at a time; all failures are caught and logged, never thrown.
     */
    public final synchronized void start() {
        try {
            stopped = false;
            trafficMonitor.start();
            if (logger != null) {
                logger.stopLogging();
                logger = null;
            }
            logger = new LivePushTrafficLogger();
            logger.startLogging();
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d(TAG, "start error = " + e.getMessage());
        }
    }

    /**
     * Overlay fields are touched only on the main thread, so a call from another thread posts the
     * dismissal to the application handler instead.
     */
    public final synchronized void stop() {
        try {
            stopped = true;
            trafficMonitor.stop();
            if (logger != null) {
                logger.stopLogging();
                logger = null;
            }

            if (AppConfig.isDebug()) {
                if(Methods.isMainThread()) {
                    if (logView != null) {
                        logView.dismiss();
                        logView = null;
                    }
                }else {
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (logView != null) {
                                logView.dismiss();
                                logView = null;
                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d(TAG, "stop error = " + e.getMessage());
        }
    }

    @Override
    public final void onTrafficBytes(long rxBytes, long txBytes) {
        Log.d(TAG, "onTrafficBytes()  txBytes = [ " + txBytes + "Byte ]");
        long txKbs = TrafficMonitor.toKbps(txBytes, 1000L);
        Log.d(TAG, "onTrafficBytes " + txKbs + "Kb/s");
        long avgKbs;

        // Evicts the oldest sample before adding the new one so the window stays at 30 entries and
        // the sum stays consistent.
        if (samples.size() >= WINDOW_SIZE) {
            windowSum -= samples.poll();
        }
        samples.offer(txBytes);
        windowSum += txBytes;

        // The window's total duration is 1000 ms times the sample count, so a half-filled window
        // of 12 samples is averaged over 12000 ms.
        avgKbs = TrafficMonitor.toKbps(windowSum, SAMPLE_INTERVAL_MS * samples.size());
        Log.d(TAG, "Last " + samples.size() + " seconds avg = " + avgKbs + "Kb/s");

        final String msg = String.valueOf(txKbs + "Kb/s  AVG:" + avgKbs + "Kb/s");

        log(msg);

        if (samples.size() >= WINDOW_SIZE) {
            if (avgKbs < warnRange[1] && avgKbs >= warnRange[0]) {
                notifyWarn();
            } else if (avgKbs < severeRange[1] && avgKbs >= severeRange[0]) {
                notifySevere();
            }
        }

        if (logger != null) {
            // The record carries the sample's bytes times eight, that is, the bits sent in this
            // sample.
            logger.enqueue(buildLogInfo(8L * txBytes));
        }
    }

    /**
     * Repeats the averaging and band checks of onTrafficBytes against the current window without
     * adding a sample.
     */
    private void reportAverage(long txKbs) {
        long avgKbs = TrafficMonitor.toKbps(windowSum, SAMPLE_INTERVAL_MS * samples.size());
        Log.d(TAG, "Last " + samples.size() + " seconds avg = " + avgKbs + "Kb/s");

        log(txKbs + "Kb/s  AVG:" + avgKbs + "Kb/s");

        if (samples.size() >= WINDOW_SIZE) {
            if (avgKbs < warnRange[1] && avgKbs >= warnRange[0]) {
                notifyWarn();
            } else if (avgKbs < severeRange[1] && avgKbs >= severeRange[0]) {
                notifySevere();
            }
        }
    }

    /**
     * Warn band is 70 to 85 percent of the bitrate in Kb: a bitrate of 1000000 gives 1000 Kb and
     * the band [700, 850). Integer division means a bitrate under 1000 yields [0, 0), which
     * matches nothing.
     */
    private static int[] computeWarnRange(int bitrate) {
        int[] range = new int[2];
        int bitrateInKb = bitrate / 1000;

        range[0] = (int) (bitrateInKb * 0.7);
        range[1] = (int) (bitrateInKb * 0.85);
        return range;
    }

    /**
     * Severe band runs from 0 up to the warn band's lower edge; for a bitrate of 1000000 it is [0,
     * 700).
     */
    private static int[] computeSevereRange(int bitrate) {

        int[] range = new int[2];
        int bitrateInKb = bitrate / 1000;
        range[0] = 0;
        range[1] = (int) (bitrateInKb * 0.7);
        return range;
    }

    /**
     * The timestamp is updated before the post, so samples arriving within the next five minutes
     * cannot queue a second callback.
     */
    private void notifyWarn() {
        if (listener != null) {
            if (System.currentTimeMillis() - lastWarnTime > WARN_INTERVAL_MS) {
                lastWarnTime = System.currentTimeMillis();
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMildBitrateDrop();
                    }
                });
            }
        }
    }

    /**
     * Creates the overlay lazily on first use, 132 by 22 dp and neither touchable nor focusable,
     * then appends the message; it must run on the main thread, which log() arranges.
     */
    final void showLogView(String msg) {
        if (logView == null) {
            logView = new LogMonitorView(true );
            logView.setTouchable( false);
            logView.setFocusable( false);
            logView.setWidth( Methods.dpToPx(132));
            logView.setHeight( Methods.dpToPx( 22));
            logView.setPosition(Variables.screenWidthForPortrait / 2 - Methods.dpToPx(100), -(Variables.screenHeightForPortrait / 2 - Methods.dpToPx(100)));
            logView.show();
        }
        logView.log(msg);
    }

    private void notifySevere() {
        if (listener != null) {
            if (System.currentTimeMillis() - lastSevereTime > SEVERE_INTERVAL_MS) {
                lastSevereTime = System.currentTimeMillis();
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSevereBitrateDrop();
                    }
                });
            }
        }
    }

    /**
     * Only in debug builds and while not stopped; calls from a background thread are posted to the
     * application handler so the overlay is touched only on the main thread.
     */
    private void log(final String msg) {
        if (AppConfig.isDebug() && !stopped) {
            if (Methods.isMainThread()) {
                showLogView(msg);
            } else {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showLogView(msg);
                    }
                });
            }
        }
    }

    /**
     * Same main-thread dismissal as the tail of stop().
     */
    private void hideLogView(){
        if (AppConfig.isDebug()) {
            if(Methods.isMainThread()) {
                if (logView != null) {
                    logView.dismiss();
                    logView = null;
                }
            }else {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (logView != null) {
                            logView.dismiss();
                            logView = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the device and user fields used by log records. Any exception is swallowed, so fields
     * set before the failing step keep their values and later ones stay null.
     */
    private void initDeviceInfo() {
        try {

            packageMd5 = Md5.toMD5(RenrenApplication.getContext().getPackageName());
            this.userId = String.valueOf(Variables.user_id);
            ConnectivityManager cm = (ConnectivityManager) RenrenApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // Type name, plus "-" and the subtype when there is one, for example "MOBILE-LTE";
            // plain "WIFI" when the subtype is empty.
            String networkType = ni.getTypeName();
            if (!TextUtils.isEmpty(ni.getSubtypeName())) {
                networkType += ("-" + ni.getSubtypeName());
            }
            this.networkType = networkType;
            this.mVersion = AppConfig.getVersionName();
            String model = android.os.Build.MODEL;

            this.platformInfo = "Android" + android.os.Build.VERSION.RELEASE + " - " + model;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same network string as initDeviceInfo, without catching exceptions.
     */
    private static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) RenrenApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        String networkType = ni.getTypeName();
        if (!TextUtils.isEmpty(ni.getSubtypeName())) {
            networkType += ("-" + ni.getSubtypeName());
        }
        return networkType;
    }

    private static String getPlatformInfo() {
        String model = android.os.Build.MODEL;
        String platformInfo = "Android" + android.os.Build.VERSION.RELEASE + " - " + model;
        return platformInfo;
    }


    /**
     * Local time in the default time zone, formatted the same way as the record's timestamp field.
     */
    private static String getTimestamp() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStamp = format.format(date);
        return timeStamp;
    }


    /**
     * Builds one log record: package md5, 4-byte little-endian length, then the JSON payload.
     */
    private ByteBuffer buildLogInfo(long bits) {

        ByteBuffer bb;

        try {


            // Device info is loaded again whenever one of these is still null, so a failed load is
            // retried on the next sample.
            if (userId == null || this.activityId == null || packageMd5 == null || mVersion == null) {
                initDeviceInfo();
            }


            String timestamp;

            String logString;

            byte[] logData;
            byte[] md5Data;
            int logDataLength;
            int md5DataLength;

            JsonObject jsonObject = new JsonObject();
            jsonObject.put("activityid", activityId);
            jsonObject.put("uid", userId);
            jsonObject.put("bitrate", "" + bits);
            jsonObject.put("network", networkType);
            jsonObject.put("version", mVersion);
            jsonObject.put("platform", platformInfo);
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timestamp = format.format(date);
            jsonObject.put("timestamp", timestamp);
            logString = jsonObject.toJsonString();
            Log.d(TAG, "logString = " + logString);

            // getBytes() uses the platform default charset, so the length written below counts
            // encoded bytes, not characters.
            logData = logString.getBytes();
            logDataLength = logData.length;

            Log.d(TAG, "logDataLength = " + logDataLength);

            md5Data = this.packageMd5.getBytes();
            md5DataLength = md5Data.length;
            Log.d(TAG, "md5DataLength = " + md5DataLength);

            // Reserves exactly MD5_LENGTH bytes for the digest, so the md5 string must encode to
            // 32 bytes; if it is longer, put() throws, the catch below runs and null is returned.
            // A 300-byte JSON gives 300 + 4 + 32 = 336 bytes.
            int logBufferSize = logDataLength + Integer.SIZE / Byte.SIZE + MD5_LENGTH;
            Log.d(TAG, "logBufferSize = " + logBufferSize);
            bb = ByteBuffer.allocate(logBufferSize);
            bb.put(md5Data);
            // Writes the length low byte first: 300 (0x012C) becomes 0x2C, 0x01, 0x00, 0x00.
            bb.put((byte) (logDataLength & 0XFF));
            bb.put((byte) ((logDataLength >> 8) & 0XFF));
            bb.put((byte) ((logDataLength >> 16) & 0XFF));
            bb.put((byte) ((logDataLength >> 24) & 0XFF));

            bb.put(logData);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d(TAG, "buildLogInfo error = " + e.getMessage());
            // On any failure the caller receives null and passes it to the logger unchanged.
            bb = null;
        }

        return bb;
    }


    /**
     * Produces the same four-byte little-endian layout that buildLogInfo writes inline.
     */
    private static byte[] toLittleEndianBytes(int s) {
        byte[] res = new byte[Integer.SIZE / Byte.SIZE];
        // little-endian byte order
        res[0] = (byte) (s & 0xff);
        res[1] = (byte) ((s >> 8) & 0xff);
        res[2] = (byte) ((s >> 16) & 0xff);
        res[3] = (byte) ((s >> 24) & 0xff);
        return res;
    }


    /**
     * Both callbacks run on the application handler's thread and are throttled separately, to at
     * most one every five and ten minutes respectively.
     */
    public interface OnPushTrafficListener {

        /**
         * 轻微等级的推流流量的监听回调
         */
        void onMildBitrateDrop();

        /**
         * 严重等级的推流流量的监听回调
         */
        void onSevereBitrateDrop();

    }

}

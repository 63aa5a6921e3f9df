/*
 * Watches the bytes this app sends during a live push, keeps a rolling window of up to 30
 * per-second samples, and signals a listener when the average sending rate falls into bands below
 * a configured bitrate. A TrafficMonitor created for the app's uid with a one-second interval
 * calls onTraffic with each sample's sent bytes. onTraffic updates the window and its running
 * total, and shows instant and average Kb/s in a debug overlay. It then posts throttled low or
 * high callbacks through the application handler and queues one binary log record per sample on a
 * LivePushTrafficLogger. start creates a fresh logger and begins sampling; stop halts sampling,
 * drops the logger and hides the overlay.
 */
package com.meltavex.mobile.android.live.traffic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.view.LogMonitorView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TrafficMonitor;
import com.meltavex.mobile.android.utils.TrafficMonitor.OnTrafficListener;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * Implements the traffic callback itself, so the monitor created in the constructor feeds samples
 * straight into onTraffic.
 */
public class LivePushTrafficMonitor implements OnTrafficListener {
    private static final String TAG = "LivePushTrafficMonitor";

    /**
     * Number of one-second samples averaged; band checks wait until this many samples exist, so
     * nothing is signalled during the first 30 seconds after start.
     */
    private static final int SAMPLE_WINDOW_SIZE = 30;

    /**
     * Minimum gap between two low callbacks; the gap between high callbacks is twice as long.
     */
    private static final long FIRST_THRESHOLD_INTERVAL_MS  = 5 * 60 * 1000L;   // 5 minute
    private static final long SECOND_THRESHOLD_INTERVAL_MS = 10 * 60 * 1000L;  // 10 minute

    private static final long MILLIS_PER_SECOND = 1000L;

    /**
     * Bytes reserved for the package hash at the head of each log record; a longer hash makes the
     * buffer put fail, and buildLogBuffer then returns null.
     */
    private static final int MD5_LENGTH = 32;
    private static final int LENGTH_FIELD_SIZE = 4;


    public interface OnPushTrafficListener {
        void onLowBitrate();
        void onHighBitrate();
    }

    /**
     * Session fields filled by initSessionInfo or lazily by buildLogBuffer and copied into every
     * log record.
     */
    private String activityId;
    private long userId;
    private String packageMd5;
    private String networkType;
    private String mVersion;
    private String platform;

    /**
     * Reference bitrate that both bands derive from; it is divided by 1000 before comparison with
     * the Kb/s averages.
     */
    private long initBitrate;

    /**
     * FIFO of raw byte counts, one per sample; onTraffic keeps its size at most SAMPLE_WINDOW_SIZE
     * and keeps mTotalBytes equal to the sum of its entries.
     */
    private LinkedList<Long> recentSamples = new LinkedList<Long>();
    private long mTotalBytes;

    private TrafficMonitor trafficMonitor;

    private LivePushTrafficLogger logger;

    private OnPushTrafficListener pushListener;
    /**
     * Both start at zero, so the first qualifying sample always passes the interval test.
     */
    private long lastLowNotifyTime;
    private long lastHighNotifyTime;

    /**
     * Two-element arrays of {inclusive lower, exclusive upper} Kb/s limits; the high band lies
     * wholly below the low band, so an average matches at most one.
     */
    private int[] lowRateRange;
    private int[] highRateRange;

    /**
     * Set by stop and cleared by start; it suppresses only debug overlay updates, not listener
     * callbacks or logging.
     */
    private boolean stopped = false;

    /**
     * Uses 500000 as the reference bitrate, giving bands of [350, 425) and [0, 350) Kb/s.
     */
    private LivePushTrafficMonitor(String activityId) {
        this(activityId, 500000);
    }

    /**
     * Sets up the monitor and listener here, but sampling begins only when start calls
     * trafficMonitor.start().
     */
    private LivePushTrafficMonitor(String activityId, int initBitrate) {
        this.activityId = activityId;
        trafficMonitor = new TrafficMonitor(MILLIS_PER_SECOND, RenrenApplication.getContext().getApplicationInfo().uid);
        trafficMonitor.setOnTrafficListener(this);
        this.initBitrate = initBitrate;
        this.lowRateRange = computeLowRateRange(initBitrate);
        this.highRateRange = computeHighRateRange(initBitrate);
    }

    private void setPushListener(OnPushTrafficListener l) {
        this.pushListener = l;
    }

    /**
     * Fills the session fields in order inside one catch; if any step throws, for example when
     * there is no active network, the fields set before it keep their values and the later ones
     * stay unset.
     */
    private void initSessionInfo() {
        try {
            packageMd5 = Md5.toMD5(RenrenApplication.getContext().getPackageName());
            userId = Variables.user_id;

            ConnectivityManager cm = (ConnectivityManager) RenrenApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            String type = networkInfo.getTypeName();
            String subType = networkInfo.getSubtypeName();
            // An empty or null subtype leaves the bare type name, for example "WIFI" rather than
            // "MOBILE-LTE".
            if (!TextUtils.isEmpty(subType)) {
                type += "-" + subType;
            }
            networkType = type;

            mVersion = AppConfig.getVersionName();

            String model = android.os.Build.MODEL;
            String release= android.os.Build.VERSION.RELEASE;
            platform = "Android" + release + " - " + model;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same "type-subtype" string that initSessionInfo stores in networkType.
     */
    private static String getNetworkDescription() {
        ConnectivityManager cm = (ConnectivityManager) RenrenApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        String type = networkInfo.getTypeName();
        String subType = networkInfo.getSubtypeName();
        if (!TextUtils.isEmpty(subType)) {
            type += "-" + subType;
        }

        return type;
    }

    private static String getPlatformDescription() {
        String model = android.os.Build.MODEL;
        String release= android.os.Build.VERSION.RELEASE;
        return "Android" + release + " - " + model;
    }

    /**
     * Posts onLowBitrate no more often than once per FIRST_THRESHOLD_INTERVAL_MS; the timestamp is
     * updated before posting, so the throttle holds even if the callback runs later.
     */
    private void notifyLowBitrate() {
        if (pushListener != null &&
                System.currentTimeMillis() - lastLowNotifyTime > FIRST_THRESHOLD_INTERVAL_MS) {
            lastLowNotifyTime = System.currentTimeMillis();
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    pushListener.onLowBitrate();
                }
            });
        }
    }

    /**
     * Same pattern as notifyLowBitrate, with the longer ten-minute gap and the high callback.
     */
    private void notifyHighBitrate() {
        if (pushListener != null &&
                System.currentTimeMillis() - lastHighNotifyTime > SECOND_THRESHOLD_INTERVAL_MS) {
            lastHighNotifyTime = System.currentTimeMillis();
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    pushListener.onHighBitrate();
                }
            });
        }
    }

    /**
     * Computes the window average from mTotalBytes over window size times one second, then applies
     * the same band checks as onTraffic without changing the window.
     */
    private void checkBitrate(long bitrate) {
        long last30so = recentSamples.size() * MILLIS_PER_SECOND;
        long instantBitrate = bitrate;
        long averageBitrate = TrafficMonitor.calcRateKbps(mTotalBytes, last30so);
        new StringBuilder().append("Last ").append(recentSamples.size()).append(" seconds avg = ").append(averageBitrate).append("Kb/s");
        final String message = instantBitrate + "Kb/s  AVG:" + averageBitrate + "Kb/s";
        if (AppConfig.isDebug() && !stopped) {
            if (Methods.isMainThread()) {
                showLogMessage(message);
            } else {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showLogMessage(message);
                    }
                });
            }
        }

        // Low band is tested first; a match there never falls through to the high band, even when
        // the low callback is throttled.
        if (recentSamples.size() >= SAMPLE_WINDOW_SIZE) {
            if (averageBitrate < lowRateRange[1] && averageBitrate >= lowRateRange[0]) {
                if (pushListener != null && System.currentTimeMillis() - lastLowNotifyTime > FIRST_THRESHOLD_INTERVAL_MS) {
                    lastLowNotifyTime = System.currentTimeMillis();
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            pushListener.onLowBitrate();
                        }
                    });
                }
            } else if (averageBitrate < highRateRange[1] && averageBitrate >= highRateRange[0]) {
                if (pushListener != null && System.currentTimeMillis() - lastHighNotifyTime > SECOND_THRESHOLD_INTERVAL_MS) {
                    lastHighNotifyTime = System.currentTimeMillis();
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            pushListener.onHighBitrate();
                        }
                    });
                }
            }
        }
    }

    /**
     * Packs one sample into a record whose layout is the package hash, a 4-byte little-endian
     * length, then UTF JSON text; bitrate here is the sample's bits, that is bytes times eight.
     */
    private ByteBuffer buildLogBuffer(final long bitrate) {
        // Any missing session value triggers a full refresh of them all; activityId is not
        // assigned here, so a null activityId makes the refresh run on every call.
        if (userId == 0 || activityId == null || packageMd5 == null || mVersion == null) {
            try {
                packageMd5 = Md5.toMD5(RenrenApplication.getContext().getPackageName());
                userId = Variables.user_id;

                ConnectivityManager cm = (ConnectivityManager) RenrenApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                String type = networkInfo.getTypeName();
                String subType = networkInfo.getSubtypeName();
                if (!TextUtils.isEmpty(subType)) {
                    type += "-" + subType;
                }
                networkType = type;

                mVersion = AppConfig.getVersionName();

                String model = android.os.Build.MODEL;
                String release = android.os.Build.VERSION.RELEASE;
                platform = "Android" + release + " - " + model;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        try {
            JsonObject dataJsonObj = new JsonObject();
            dataJsonObj.put("modular", "LiveShow");
            dataJsonObj.put("initbitrate", initBitrate);
            dataJsonObj.put("activityid", activityId);
            dataJsonObj.put("uid", userId);
            dataJsonObj.put("bitrate", bitrate);
            dataJsonObj.put("network", networkType);
            dataJsonObj.put("version", mVersion);
            dataJsonObj.put("platform", platform);

            // Local time in the device's default zone, to whole seconds.
            Date currDate = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timestamp = format.format(currDate);
            dataJsonObj.put("timestamp", timestamp);
            String logString = dataJsonObj.toJsonString();
            new StringBuilder().append("logString = ").append(logString);
            // Encoded with the platform default charset; the length field counts these bytes, not
            // characters.
            byte[] logData = logString.getBytes();
            int logDataLength = logData.length;
            new StringBuilder().append("logDataLength = ").append(logDataLength);
            byte[] md5Data = packageMd5.getBytes();
            new StringBuilder().append("md5DataLength = ").append(md5Data.length);
            // layout: package md5, little-endian length of the log, log JSON
            int logBufferSize = logDataLength + MD5_LENGTH + LENGTH_FIELD_SIZE;
            new StringBuilder().append("logBufferSize = ").append(logBufferSize);
            // The size holds exactly when the hash is 32 bytes; with a shorter hash, trailing
            // bytes stay zero.
            ByteBuffer buffer = ByteBuffer.allocate(logBufferSize);
            buffer.put(md5Data);
            // For example, a 300-byte log writes 0x2C, 0x01, 0x00, 0x00.
            buffer.put(intToLittleEndianBytes(logDataLength));
            buffer.put(logData);
            return buffer;
        } catch (Throwable e) {
            // Any failure, including buffer overflow, returns null, and onTraffic enqueues that
            // null as is.
            e.printStackTrace();
            new StringBuilder().append("buildLogInfo error = ").append(e.getMessage());
            return null;
        }
    }
    /**
     * Same pattern as the record timestamp: local time, "yyyy-MM-dd HH:mm:ss".
     */
    private static String getTimeStamp() {
        Date currDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(currDate);
    }


    /**
     * Debug overlay created on first message and cleared by dismissLogView; it is touched only on
     * the thread the application handler runs on, or when the caller is already on the main
     * thread.
     */
    LogMonitorView logView;
    /**
     * Must run on the main thread; callers check Methods.isMainThread() and otherwise post through
     * the application handler.
     */
    final void showLogMessage(String msg) {
        if (logView == null) {
            logView = new LogMonitorView(true);
            logView.setMovable(false);
            logView.setTouchable(false);
            logView.setWidth(Methods.dipToPx(132));
            logView.setHeight(Methods.dipToPx(22));
            // Offsets are relative to the screen centre, in portrait dimensions, with the vertical
            // value negated.
            logView.setPosition(Variables.screenWidthForPortrait / 2 - Methods.dipToPx(100), -(Variables.screenHeightForPortrait / 2 - Methods.dipToPx(100)));
            logView.show();
        }
        logView.appendMessage(msg);
    }

    /**
     * Lowest byte first, so the record's length field reads back little-endian regardless of
     * ByteBuffer order.
     */
    private static byte[] intToLittleEndianBytes(int v) {
        return new byte[] {
                (byte) (v & 0xFF),
                (byte) ((v >> 8) & 0xFF),
                (byte) ((v >> 16) & 0xFF),
                (byte) ((v >> 24) & 0xFF)
        };
    }

    /**
     * For 500000: base 500, range {350, 425}; casts truncate, so 333333 gives base 333 and {233,
     * 283}.
     */
    private static int[] computeLowRateRange(int normalBitrate) {
        int[] range = new int[2];
        int base = normalBitrate / 1000;
        range[0] = (int)(base * 0.7);
        range[1] = (int)(base * 0.85);
        return range;
    }

    /**
     * Covers everything from zero up to, but excluding, the low band's lower bound, so the two
     * bands meet without overlap.
     */
    private static int[] computeHighRateRange(int normalBitrate) {
        int[] range = new int[2];
        int base = normalBitrate / 1000;
        range[0] = 0;
        range[1] = (int)(base * 0.7);
        return range;
    }

    /**
     * Same debug-only dispatch that onTraffic and checkBitrate inline for their rate messages.
     */
    private void log(final String message) {
        if (AppConfig.isDebug() && !stopped) {
            if (Methods.isMainThread()) {
                showLogMessage(message);
            } else {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showLogMessage(message);
                    }
                });
            }
        }
    }

    /**
     * Recomputes both bands from the new value; samples already in the window and the callback
     * timestamps are kept.
     */
    private void setBitrate(int bitrate) {
        this.initBitrate = bitrate;
        this.lowRateRange = computeLowRateRange(bitrate);
        this.highRateRange = computeHighRateRange(bitrate);
    }

    /**
     * Synchronized with stop so that logger replacement and the stopped flag change together.
     */
    private synchronized void start() {
        try {
            stopped = false;
            trafficMonitor.start();
            // Stops any earlier logger before replacing it, so repeated start calls leave only one
            // logger running.
            if (logger != null) {
                logger.stopLogging();
                logger = null;
            }
            logger = new LivePushTrafficLogger();
            logger.startLogging();
        } catch (Throwable e) {
            e.printStackTrace();
            new StringBuilder().append("start error = ").append(e.getMessage());
        }
    }

    /**
     * Clears logger before hiding the overlay; a sample arriving afterwards skips enqueueing
     * because logger is null.
     */
    private synchronized void stop() {
        try {
            stopped = true;
            trafficMonitor.stop();
            if (logger != null) {
                logger.stopLogging();
                logger = null;
            }
            dismissLogView();
        } catch (Throwable e) {
            e.printStackTrace();
            new StringBuilder().append("stop error = ").append(e.getMessage());
        }
    }

    /**
     * Called per monitor interval with bytes sent in it; the window and total are read and written
     * here without locking.
     */
    @Override
    public final void onTraffic(long txBytes) {
        new StringBuilder().append("onTrafficBytes()  txBytes = [ ").append(txBytes).append("Byte ]");
        // Treats the sample as covering one second, so Kb/s comes from that second's bytes alone.
        long instantBitrate = TrafficMonitor.calcRateKbps(txBytes, 1000L);
        new StringBuilder().append("onTrafficBytes ").append(instantBitrate).append("Kb/s");
        // Evicts the oldest sample before adding, keeping at most 30 entries; for example, a full
        // window totalling 1,875,000 bytes over 30,000 ms averages 500 Kb/s if calcRateKbps
        // returns bits per millisecond.
        if (recentSamples.size() >= SAMPLE_WINDOW_SIZE) {
            mTotalBytes -= recentSamples.poll();
        }
        recentSamples.offer(txBytes);
        mTotalBytes += txBytes;

        // Until the window fills, the divisor shrinks with the sample count, so early averages
        // cover fewer seconds.
        long avgBytes = mTotalBytes;
        long last30so = (recentSamples.size() * MILLIS_PER_SECOND);
        long averageBitrate = TrafficMonitor.calcRateKbps(avgBytes, last30so);
        new StringBuilder().append("Last ").append(recentSamples.size()).append(" seconds avg = ").append(averageBitrate).append("Kb/s");
        final String message = instantBitrate + "Kb/s  AVG:" + averageBitrate + "Kb/s";

        if (AppConfig.isDebug() && !stopped) {
            if (Methods.isMainThread()) {
                showLogMessage(message);
            } else {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showLogMessage(message);
                    }
                });
            }
        }

        // With the default bands, an average of 400 Kb/s falls in [350, 425) and fires low; 300
        // Kb/s falls in [0, 350) and fires high; 425 or more fires nothing.
        if (recentSamples.size() >= SAMPLE_WINDOW_SIZE) {
            if (averageBitrate < lowRateRange[1] && averageBitrate >= lowRateRange[0]) {
                if (pushListener != null && System.currentTimeMillis() - lastLowNotifyTime > FIRST_THRESHOLD_INTERVAL_MS) {
                    lastLowNotifyTime = System.currentTimeMillis();
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            pushListener.onLowBitrate();
                        }
                    });
                }
            } else if (averageBitrate < highRateRange[1] && averageBitrate >= highRateRange[0]) {
                if (pushListener != null && System.currentTimeMillis() - lastHighNotifyTime > SECOND_THRESHOLD_INTERVAL_MS) {
                    lastHighNotifyTime = System.currentTimeMillis();
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            pushListener.onHighBitrate();
                        }
                    });
                }
            }
        }

        // Converts the sample's bytes to bits before recording, since a one-second sample's bits
        // equal its bits per second.
        if (logger != null) {
            logger.enqueue(buildLogBuffer(txBytes * 8L));
        }
    }

    /**
     * Only acts in debug builds, matching where the overlay is created; the null check inside the
     * posted task covers a view already removed before it runs.
     */
    private void dismissLogView() {
        if (AppConfig.isDebug()) {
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
}

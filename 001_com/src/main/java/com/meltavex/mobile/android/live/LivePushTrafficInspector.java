/*
 * Estimates upload bandwidth and turns it into a suggested push bitrate. It posts up to 4 MB of a
 * bundled raw resource while a TrafficMonitor reports the bytes sent. start() resets the state,
 * creates the monitor and launches a worker thread that reads the resource and issues the request.
 * The monitor starts only once a request object comes back. The response callback calls stop(),
 * which cancels the request, stops the monitor and folds the accumulated bytes and duration into
 * avgSpeed before clearing them. getSuggestedRate() reads avgSpeed, so it reflects the last stop()
 * that settled a result.
 */
package com.meltavex.mobile.android.live;

import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.player.LiveRecorderManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.view.LogMonitor;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TrafficMonitor;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 评估当前网络状况，返回推流码率 <br>
 * 实现原理为向服务器上传一个文件，TrafficMonitor 负责监控上传速度 <br>
 * 待上传完毕，计算出这一段时间的平均速度，再根据上传速度估算出码率
 */
public enum LivePushTrafficInspector {

    INSTANCE;

    /**
     * Threshold in Kb/s, the same unit averageSpeedKbps gives avgSpeed; below it
     * getSuggestedRate() returns 0.
     */
    private static final int MIN_AVG_SPEED = 400;
    /**
     * Share of the measured bandwidth (after the reserved bitrate) that is suggested for pushing.
     */
    private static final float RATE_RATIO = 0.7f;

    private static final String TAG = "PushTraInspector";

    private InspectThread inspectThread;

    INetRequest request;
    TrafficMonitor trafficMonitor;


    /**
     * Gates start(), stop() and the worker's read loop; start() and stop() act only when it flips
     * state.
     */
    AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Totals summed from every monitor callback; zeroed by reset().
     */
    long txBytes;
    long duration;
    /**
     * Not cleared by reset(), so the result outlives stop(); only start() sets it back to 0.
     */
    private long avgSpeed;

    INetResponse responseCallback = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue) {
            Log.d(TAG, "response = " + jsonValue.toJsonString());
            // The server's reply ends the measurement and produces the average.
            stop();
        }
    };

    private TrafficMonitor.OnTrafficListener trafficListener = new TrafficMonitor.OnTrafficListener() {
        @Override
        public void onTrafficBytes( long duration, long mTxBytes) {

            Log.d(TAG, "onTrafficBytes speed = " + TrafficMonitor.toSpeedKbps(mTxBytes) + " Kb/s");
            LogMonitor.INSTANCE.log("上传测速 speed = " + TrafficMonitor.toSpeedKbps(mTxBytes) + " Kb/s");
            // Qualified because the parameter shadows the field of the same name.
            LivePushTrafficInspector.this.duration += duration;
            txBytes += mTxBytes;
        }
    };


    /**
     * Must run before reset(), which zeroes the totals it divides.
     */
    private void settle() {
        Log.d(TAG, "settle mTxBytes = " + txBytes + " mDuration = " + duration);
        avgSpeed = TrafficMonitor.averageSpeedKbps(txBytes, duration);
        Log.d(TAG, "settle avg = " + avgSpeed + " Kb/s");
        LogMonitor.INSTANCE.log("测速结束，平均速度 -->" + avgSpeed + " Kb/s");
    }


    private void reset() {
        inspectThread = null;
        trafficMonitor = null;
        request = null;
        txBytes = 0;
        duration = 0;
    }

    public final void start() {
        if (running.get()) {
            return;
        }
        if (!Methods.isNetworkAvailable(RenrenApplication.getContext())) {
            return;
        }
        running.set(true);

        if (inspectThread != null && inspectThread.isAlive()) {
            try {
                inspectThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Until the next stop() settles, getSuggestedRate() now returns 0.
        avgSpeed = 0;
        reset();
        inspectThread = new InspectThread();
        // The monitor is keyed by this app's uid.
        trafficMonitor = new TrafficMonitor(RenrenApplication.getContext().getApplicationInfo().uid);
        trafficMonitor.setOnTrafficListener(trafficListener);
        inspectThread.start();
    }

    /**
     * 返回建议推流码率，单位 b/s；测速结果太小时返回 0
     */
    public final int getSuggestedRate() {
        int rate;
        if (avgSpeed < MIN_AVG_SPEED) {
            rate = 0;
            LogMonitor.INSTANCE.log("上传测速结果太小，不返回建议码率");
        } else {
            // Kb/s to b/s, minus the reserved bitrate. Example: avgSpeed 1000 with a
            // reservedBitrate of 200000 gives 800000, then 0.7 gives 560000 b/s.
            rate = (int) (avgSpeed * 1000L - LiveRecorderManager.reservedBitrate);
            // The compound assignment casts back to int, truncating any fraction.
            rate *= RATE_RATIO;
            Log.d(TAG, "Return suggestRate = " + rate + " b/s");
            LogMonitor.INSTANCE.log("获取建议码率 --> " + rate + " b/s");
        }
        return rate;
    }

    public final void stop() {
        if (!running.get()) {
            return;
        }
        running.set(false);
        if (request != null)
            request.cancel(true);
        if (inspectThread != null && inspectThread.isAlive()) {
            try {
                inspectThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (trafficMonitor != null) {
            trafficMonitor.stop();
        }
        // Settles with whatever was counted up to this point, even if stopped early.
        settle();
        reset();
    }


    private class InspectThread extends Thread {

        @Override
        public void run() {
            try {
                long now = System.currentTimeMillis();
                InputStream inputStream = RenrenApplication.getContext().getResources().openRawResource(R.raw.longsea);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int byteCount;
                int totalBytes = 0;
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                // Checking running lets stop() end the read early.
                while (running.get()) {
                    byteCount = inputStream.read(buffer);
                    if (byteCount <= 0) {
                        break;
                    }
                    out.write(buffer);
                    totalBytes += byteCount;
                    // Cap of 4 * 1024 * 1024 = 4194304 bytes, checked after each read of up to
                    // 1024 bytes.
                    if (totalBytes >= (1024 * 1024 * 4)) {
                        //最多上传4M
                        break;
                    }
                }
                inputStream.close();
                // If stopped while reading, nothing is sent.
                if (!running.get()) {
                    return;
                }
                out.flush();
                out.close();
                byte[] postBody = out.toByteArray();
                request = ServiceProvider.uploadSpeedTestData(postBody, responseCallback);
                Log.d(TAG, "send request cost " + (System.currentTimeMillis() - now) + " ms");
                // Traffic is measured only once a request exists.
                if (request != null) {
                    trafficMonitor.start();
                }
            } catch (Throwable t) {
                t.printStackTrace();
                // Clearing running here makes a later stop() return early, so no settle runs for
                // this attempt.
                running.set(false);
                if (trafficMonitor != null) {
                    trafficMonitor.stop();
                }
            }
        }
    }
}

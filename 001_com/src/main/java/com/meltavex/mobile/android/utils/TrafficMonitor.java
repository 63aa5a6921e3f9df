/*
 * Samples the per-uid byte totals from TrafficStats on a Timer and reports each period's change to
 * an OnTrafficListener. start schedules a TrafficTask at once and then every period ms, and stop
 * cancels the Timer. The task keeps the last totals and sample time on the monitor. The first
 * sample only sets that baseline; each later one passes the elapsed ms and the bytes sent since
 * the last sample to onTrafficBytes. The static helpers turn byte counts into kbit/s.
 */
package com.meltavex.mobile.android.utils;

import android.net.TrafficStats;

import java.util.Timer;
import java.util.TimerTask;

public class TrafficMonitor {

	private static final String TAG = "TrafficMonitor";
	private static final long DEFAULT_PERIOD = 1000L;

	private Timer mTimer;
	private boolean isStart = false;
	private long period = DEFAULT_PERIOD; // 时间间隔
	//receiveBytes 总接收字节数，包含各种协议数据包的报头字节数
	//transmitBytes 总发送字节数，包含各种协议数据包的报头字节数
	long lastRxBytes = 0L, lastTxBytes = 0L;
	int uid;
	private TrafficTask trafficTask;
	OnTrafficListener trafficListener;

	/**
	 * 统计流量的任务
	 */
	private static class TrafficTask extends TimerTask {

		private TrafficMonitor monitor;

		private TrafficTask(TrafficMonitor monitor) {

			this.monitor = monitor;
		}

		@Override
		public void run() {

			long startTime = System.currentTimeMillis();
			/**
			 * 当前从开机到现在共接收流量字节数
			 */
			long nowRxBytes = TrafficStats.getUidRxBytes(monitor.uid);
			/**
			 * 当前从开机到现在共发送流量字节数
			 */
			long nowTxBytes = TrafficStats.getUidTxBytes(monitor.uid);

			new StringBuilder("Get data from TrafficStats cost ").append(System.currentTimeMillis()-startTime).append(" ms");

			new StringBuilder("nowRxBytes = ")
					.append(nowRxBytes).append(" nowTxBytes = ")
					.append(nowTxBytes);
			
			// A last total of 0 is taken to mean no baseline yet. A uid whose totals stay 0
			// therefore never reaches the listener.
			if (monitor.lastRxBytes == 0L || monitor.lastTxBytes == 0L) {
				
				monitor.lastRxBytes = nowRxBytes;
				monitor.lastTxBytes = nowTxBytes;
				monitor.lastSampleTime = startTime;
				
			} else {
				
				// Each delta is the change since the previous sample. Only the transmit delta goes
				// to the listener.
				long currRxBytes = nowRxBytes - monitor.lastRxBytes;
				long currTxBytes = nowTxBytes - monitor.lastTxBytes;
				
				monitor.lastRxBytes = nowRxBytes;
				monitor.lastTxBytes = nowTxBytes;
				
				new StringBuilder("This period rxBytes = ")
				.append(currRxBytes).append(" txBytes = ")
				.append(currTxBytes);
				
				// This measures the real gap between task starts, not the configured period, so
				// Timer delays show up in the duration.
				long sampleMillis = startTime - monitor.lastSampleTime;
				monitor.lastSampleTime = startTime;
				if (monitor.trafficListener != null) {
					
					// The listener is called on the Timer's background thread, not the UI thread.
					monitor.trafficListener.onTrafficBytes(sampleMillis, currTxBytes);
				}
				
				new StringBuilder("TrafficTask cost ").append(System.currentTimeMillis()-startTime).append(" ms");
				
			}
		}
	}

	/** Start time of the sample now being counted. */
	private long lastSampleTime;

	/**
	 * 构造函数
	 * */
	public TrafficMonitor(int uid) {

		this(DEFAULT_PERIOD, uid);
	}

	public TrafficMonitor(long period, int uid) {

		this.period = period;
		this.uid = uid;
	}

	// bytes * 8 / 1024 * 1000 / period
	public static long calcRateKbps(long bytes, long period) {

		// All integer math, and period must not be 0. For example, 12800 bytes gives 100 kbit, and
		// over 1000 ms that is 100.
		return toKilobits(bytes) * 1000L / period; // kbits per second
	}

	// bytes -> kilobits
	private static long toKilobits(long bytes) {

		// Truncates, so 100 bytes gives 800/1024, which is 0.
		return bytes * 8L / 1024L;
	}

	public final void setOnTrafficListener(OnTrafficListener trafficListener) {

		this.trafficListener = trafficListener;
	}

	/**
	 * 开始monitor
	 * */
	public final void start() {

		// A repeat call does nothing until stop runs.
		if (isStart) {
			return;
		}

		isStart = true;

		try {
			mTimer = new Timer();
			trafficTask = new TrafficTask(this);
			// A delay of 0 takes the baseline sample immediately.
			mTimer.schedule(trafficTask, 0, period);
		} catch (Throwable e) {
			e.printStackTrace();
			new StringBuilder("start error = ").append(e.getMessage());
		}
	}

	/**
	 * 停止monitor
	 * */
	public final void stop() {

		if (!isStart) {
			return;
		}

		isStart = false;

		try {
			// The last totals and sample time are kept, so after a restart the first report spans
			// the whole stopped interval.
			mTimer.cancel();
			mTimer = null;
		} catch (Throwable e) {
			e.printStackTrace();
			new StringBuilder("stop error = ").append(e.getMessage());
		}
	}

	/**
	 * interface of OnTrafficListener
	 */
	public static interface OnTrafficListener {

		/**
		 * onTrafficBytes forwards only the sent bytes here by default, so a listener may override
		 * either method.
		 */
		public default void onTraffic(long diff) {
		}

		/** durationMillis: the time the sample covers; txBytes: bytes sent in it. */
		public default void onTrafficBytes(long durationMillis, long txBytes) {
			onTraffic(txBytes);
		}
	}

	/** periodMillis 内传了 bytes 字节时的速率(kbit/s); 时长为 0 时为 0 */
	public static long toKbps(long bytes, long periodMillis) {
		if (periodMillis <= 0) {
			return 0;
		}
		// For example, 5000 bytes is 39 kbit, and over 2000 ms that gives 19.5, truncated to 19.
		return (long) (toKilobits(bytes) * 1000.0 / periodMillis);
	}

	/** 一秒内的字节数换成 kbit/s */
	public static long toSpeedKbps(long bytesPerSecond) {
		// For example, 12800 bytes in one second gives 100.
		return toKbps(bytesPerSecond, 1000L);
	}

	public static long averageSpeedKbps(long bytes, long durationMillis) {
		return toKbps(bytes, durationMillis);
	}
}

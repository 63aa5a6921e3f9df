/*
 * Background thread that sends queued ByteBuffer messages over a TCP socket to a fixed host and
 * waits for a reply after each. Producers call enqueue() from any thread. Under lock, run() moves
 * the pending messages into its own sendingQueue and sends them in order, dropping each one once
 * it has been written and read back. On a write or read failure the connection is closed, and the
 * unsent messages stay queued for the next connection. startLogging() starts the thread;
 * stopLogging() clears the flag and the pending messages, and run() closes the connection on exit.
 */
package com.meltavex.mobile.android.live;

import android.util.Log;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LivePushTrafficLogger extends Thread {
	private static final String TAG = "TrafficLogger";

	private static final String host = "traffic-log.example";
	private static final int port = 23456;

	private Socket socket;
	private OutputStream outputStream;
	private InputStream inputStream;

	/**
	 * Shared with enqueue() callers and guarded by lock.
	 */
	private LinkedList<ByteBuffer> pendingQueue = new LinkedList<>();
	/**
	 * Touched only by the logger thread, so it needs no lock.
	 */
	private LinkedList<ByteBuffer> sendingQueue = new LinkedList<>();
	private AtomicBoolean running = new AtomicBoolean(false);
	private Object lock = new Object();

	/**
	 * Read and written only from run() and the methods it calls.
	 */
	private Status status;




	public LivePushTrafficLogger() {
		inputStream = null;
		status = Status.DISCONNECT;
	}

	/**
	 * Each step has its own try so that one failure does not skip the rest; the reset status makes
	 * run() reconnect on its next pass.
	 */
	private void closeConnection() {
		try {
			if (outputStream != null) {
				outputStream.flush();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		try {
			if (outputStream != null)
				outputStream.close();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		try {
			if (inputStream != null)
				inputStream.close();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		try {
			if (socket != null)
				socket.shutdownOutput();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		try {
			if (socket  != null)
				socket.shutdownInput();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		try {
			if (socket != null)
				socket.close();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		socket = null;
		outputStream = null;
		inputStream = null;
		status = Status.DISCONNECT;
	}

	/**
	 * Writes the whole backing array whatever its position or limit, then reads up to 1024 reply
	 * bytes. The send counts as done when neither call throws.
	 */
	private boolean send(ByteBuffer msg) {
		Log.d(TAG, "send msg = " + "[" + new String(msg.array()) + "]");
		try {
			outputStream.write(msg.array());
			byte[] response = new byte[1024];
			inputStream.read(response);
			return true;
		} catch (Throwable t){
			t.printStackTrace();
			Log.d(TAG, "write or read error = " + t.getMessage());
			return false;
		}
	}

	private void connect() {
		try {
			socket = new Socket(host, port);
			// A 3000 ms timeout makes the reply read in send() throw instead of blocking forever.
			socket.setSoTimeout(3000);
			outputStream = socket.getOutputStream();
			// Wraps the stream only to log each chunk read.
			inputStream = new FilterInputStream(socket.getInputStream()) {
				@Override
				public synchronized int read(byte[] buffer, int offset, int count) throws IOException {
					int len = super.read(buffer, offset, count);
					if (len < 0) {
						Log.d(TAG, "socket read len = " + len);
					} else {
						String s = new String(buffer, offset, len);
						Log.d(TAG, "socket read = " + s);
					}
					return len;
				}
			};
			status = Status.CONNECT;
		} catch (Throwable e) {
			// On failure the status stays DISCONNECT, so the next loop pass tries again.
			e.printStackTrace();
		}
	}


	public synchronized final void  startLogging() {
		if (!running.get()) {
			running.set(true);
			start();
		}
	}

	public synchronized final void stopLogging() {
		if (running.get()) {
			running.set(false);
			synchronized (lock) {
				// Messages already moved to sendingQueue are not cleared here.
				pendingQueue.clear();
			}
		}
	}

	public final void enqueue(ByteBuffer msg) {
		if (msg != null) {
			synchronized (lock) {
				pendingQueue.offer(msg);
			}
		}
	}

	@Override
	public void run() {
		while (running.get()) {
			if (status == Status.DISCONNECT) {
				connect();
			}
			if (status == Status.CONNECT) {
				synchronized (lock) {
					// Only the hand-off is locked, so enqueue() never waits on network I/O.
					sendingQueue.addAll(pendingQueue);
					pendingQueue.clear();
				}
				if (!sendingQueue.isEmpty()) {
					Iterator<ByteBuffer> it = sendingQueue.iterator();
					while (it.hasNext()) {
						ByteBuffer msg = it.next();
						boolean sucess = send(msg);
						if (sucess) {
							it.remove();
						} else {
							// The failed message stays at the head and is resent after
							// reconnecting.
							closeConnection();
							break;
						}
					}
				}
			}
		}
		// Runs once running is false, releasing the socket.
		closeConnection();
	}

	enum Status {
		CONNECT,
		DISCONNECT
	}
}

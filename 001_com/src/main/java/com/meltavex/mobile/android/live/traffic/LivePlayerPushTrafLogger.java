/*
 * Runs a background thread that keeps a TCP connection to a fixed log server, repeatedly writes
 * one prebuilt request and reads the reply, and passes each received chunk to a listener as text.
 * The run loop connects while the status is DISCONNECT and sends while it is CONNECT. Any send or
 * read failure tears the connection down, so the next pass reconnects. startLogging starts the
 * thread once, and stopLogging clears the running flag, after which the loop ends and closes the
 * socket.
 */
package com.meltavex.mobile.android.live.traffic;

import android.net.TrafficStats;
import android.util.Log;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class LivePlayerPushTrafLogger extends Thread {
    private static final String logTag = "PushTrafLogger";
    private static final String serverHost = "pushlog.example";
    private static final int serverPort = 23456;
    private static final int trafficStatsTag = 10000;

    private enum Status {
        CONNECT, DISCONNECT
    }

    public static interface OnTrafLogListener {
        public void onTrafficData(String msg);
    }

    /**
     * Set from callers' threads and read by the worker's loop; false ends the loop only after its
     * current pass.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    private Status status;
    private Socket socket;
    private OutputStream outputStream;
    private InputStream inputStream;

    private ByteBuffer requestInfo;
    private OnTrafLogListener listener;

    public LivePlayerPushTrafLogger(ByteBuffer requestInfo) {
        inputStream = null;
        status = Status.DISCONNECT;

        this.requestInfo = requestInfo;
        Log.i(logTag, "mRequestInfo = " + new String(this.requestInfo.array()));
    }

    private void connect() {
        // Sockets created afterwards on this worker thread are counted under this tag in Android
        // traffic accounting.
        TrafficStats.setThreadStatsTag(trafficStatsTag);

        try {
            socket = new Socket(serverHost, serverPort);
            // If a reply takes longer than 3 seconds, read throws, sendRequest returns false and
            // the connection is rebuilt.
            socket.setSoTimeout(3000);
            outputStream = socket.getOutputStream();
            // Every chunk read from the server is forwarded to the listener as text
            inputStream = new FilterInputStream(socket.getInputStream()) {
                @Override
                public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
                    int len = super.read(buffer, byteOffset, byteCount);
                    // A negative count means end of stream, so only real data is decoded, using
                    // the platform default charset. The callback runs on the logger thread.
                    if (len >= 0) {
                        String msg = new String(buffer, byteOffset, len);

                        if (listener != null) {
                            listener.onTrafficData(msg);
                        }
                    }

                    return len;
                }
            };

            // Reached only if every step above succeeded; any failure leaves status at DISCONNECT,
            // so run calls connect again on its next pass.
            status = Status.CONNECT;
        } catch (Throwable th) {
        }
    }

    /**
     * Each step has its own try so that one failure does not skip the rest. The fields are nulled
     * and the status reset so that run reconnects.
     */
    private void closeConnection() {
        try {
            if (outputStream != null) {
                outputStream.flush();
            }
        } catch (Throwable th) {
        }
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Throwable th) {
        }
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Throwable th) {
        }

        try {
            if (socket != null) {
                socket.shutdownOutput();
            }
        } catch (Throwable th) {
        }
        try {
            if (socket != null) {
                socket.shutdownInput();
            }
        } catch (Throwable th) {
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Throwable th) {
        }

        socket = null;
        outputStream = null;
        inputStream = null;

        status = Status.DISCONNECT;
    }

    private boolean sendRequest() {
        try {
            outputStream.write(requestInfo.array());

            byte[] replyData = new byte[1024];
            // Blocks until data arrives, the stream ends or the 3 s timeout fires. The bytes reach
            // the listener because FilterInputStream.read(byte[]) delegates to the overridden
            // three-argument read.
            inputStream.read(replyData);

            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    public void setListener(OnTrafLogListener listener) {
        this.listener = listener;
    }

    /**
     * Only clears the flag; the worker sees it at the top of its next pass, which can be up to one
     * read timeout later, and then closes the connection.
     */
    public synchronized void stopLogging() {
        if (!running.get()) {
            return;
        }

        running.set(false);
    }

    /**
     * Thread.start may run only once per instance, so after a stop a new logger has to be built
     * rather than restarted.
     */
    public synchronized void startLogging() {
        if (requestInfo == null) {
            return;
        }
        if (running.get()) {
            return;
        }

        running.set(true);
        this.start();
    }

    @Override
    public void run() {
        while (running.get()) {
            if (status == Status.DISCONNECT) {
                connect();
            }

            if (status == Status.CONNECT) {
                if (!sendRequest()) {
                    closeConnection();
                }
            }
        }

        closeConnection();
    }
}

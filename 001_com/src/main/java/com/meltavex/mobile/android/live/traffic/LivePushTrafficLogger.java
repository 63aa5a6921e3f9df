/*
 * Runs a background thread that keeps a TCP connection to a fixed log server and sends queued
 * packets over it. Producers call enqueue from any thread, which adds to pendingBuffers under
 * bufferLock. The run loop moves those packets into sendingBuffers and writes each in order,
 * waiting for a reply read after each one. After a failure, unsent packets are kept for the next
 * connection. stopLogging clears the pending queue and ends the loop, which then closes the
 * socket.
 */
package com.meltavex.mobile.android.live.traffic;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LivePushTrafficLogger extends Thread {
    private static final String TAG = "TrafficLogger";
    private static final String SERVER_HOST = "traffic.example";
    private static final int SERVER_PORT = 23456;
    private LinkedList<ByteBuffer> pendingBuffers = new LinkedList<>();
    /**
     * Used only by the run thread. Packets stay here until a send succeeds, so they survive
     * reconnects.
     */
    private LinkedList<ByteBuffer> sendingBuffers = new LinkedList<>();
    private AtomicBoolean running = new AtomicBoolean(false);
    private Object bufferLock = new Object();
    private Socket socket;
    private OutputStream outputStream;
    private InputStream inputStream = null;
    private Status status = Status.DISCONNECT;

    enum Status {
        CONNECT,
        DISCONNECT
    }

    /**
     * Each step has its own try, so one failing close does not skip the rest. It always ends in
     * DISCONNECT, so run reconnects on its next pass.
     */
    private void closeConnection() {
        try {
            if (outputStream != null) outputStream.flush();
        } catch (Throwable ignore) {
        }
        try {
            if (outputStream != null) outputStream.close();
        } catch (Throwable ignore) {
        }
        try {
            if (inputStream != null) inputStream.close();
        } catch (Throwable ignore) {
        }
        try {
            if (socket != null) socket.shutdownOutput();
        } catch (Throwable ignore) {
        }
        try {
            if (socket != null) socket.shutdownInput();
        } catch (Throwable ignore) {
        }
        try {
            if (socket != null) socket.close();
        } catch (Throwable ignore) {
        }
        socket = null;
        outputStream = null;
        inputStream = null;
        status = Status.DISCONNECT;
    }

    /**
     * On any failure status stays DISCONNECT, and run retries on its next pass.
     */
    private void connect() {
        try {
            socket = new Socket(SERVER_HOST, SERVER_PORT);
            // The 3-second read timeout limits the reply wait in sendBuffer. A timeout throws, and
            // that counts as a failed send.
            socket.setSoTimeout(3000);
            outputStream = socket.getOutputStream();
            inputStream = new FilterInputStream(socket.getInputStream()) {
                @Override
                public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
                    final int len = super.read(buffer, byteOffset, byteCount);
                    if (len < 0) {
                    } else {
                        final String recMsg = new String(buffer, byteOffset, len);
                    }
                    return len;
                }
            };
            status = Status.CONNECT;
        } catch (Throwable tr) {
        }
    }

    /**
     * Writes the whole backing array, then blocks for a reply of up to 1024 bytes. The reply
     * content is not checked; only an exception counts as failure.
     */
    private boolean sendBuffer(ByteBuffer buffer) {
        final int sendingSize = 1024;
        try {
            outputStream.write(buffer.array());
            byte[] receiveBuffer = new byte[sendingSize];
            inputStream.read(receiveBuffer);
        } catch (Throwable ignore) {
            return false;
        }
        return true;
    }

    public synchronized final void startLogging() {
        if (running.get()) return;
        // A second call while running does nothing, so the thread is started only from the first
        // call.
        running.set(true);
        start();
    }

    /**
     * Clears only the pending queue. The run loop sees the flag at its next while check, leaves
     * the loop and closes the connection.
     */
    public synchronized final void stopLogging() {
        if (!running.get()) return;
        running.set(false);

        synchronized (bufferLock) {
            pendingBuffers.clear();
        }
    }

    public final void enqueue(ByteBuffer buffer) {
        if (buffer == null) return;

        synchronized (bufferLock) {
            pendingBuffers.offer(buffer);
        }
    }

    @Override
    public void run() {
        while (running.get()) {
            // Loop try connecting.
            if (status == Status.DISCONNECT) connect();
            // Pending packets are moved under the lock, and sending happens outside it, so enqueue
            // is blocked only briefly.
            if (status == Status.CONNECT) {
                synchronized (bufferLock) {
                    sendingBuffers.addAll(pendingBuffers);
                    pendingBuffers.clear();
                }
                if (sendingBuffers.isEmpty()) continue;

                // Sends in queue order and removes a packet only after it has been written and a
                // reply read without error. On the first failure the connection is closed, and
                // that packet and the rest stay queued for the next connection.
                for (Iterator<ByteBuffer> it = sendingBuffers.iterator(); it.hasNext(); ) {
                    if (sendBuffer(it.next())) {
                        it.remove();
                    } else {
                        closeConnection();
                        break;
                    }
                }
            }
        }
        // Close connection once logging has stopped.
        closeConnection();
    }
}

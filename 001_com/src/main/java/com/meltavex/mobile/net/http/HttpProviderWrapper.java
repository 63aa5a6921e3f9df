package com.meltavex.mobile.net.http;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Vector;

/**
 * 网络请求队列：addRequest 把请求放进共享队列，几个 HttpThread 依次取出、用 HTTP 发送，并把
 * 解析后的应答（或错误 JsonObject）交给请求的 INetResponse（在工作线程上回调）。
 *
 * 请求发往的服务器地址是 NetConfig 里的设置。
 */
public class HttpProviderWrapper {

    /** Number of worker threads that take requests from the queue. */
    private static final int THREAD_COUNT = 3;

    private static HttpProviderWrapper instance;

    private final Vector requestQueue = new Vector();

    private HttpProviderWrapper$HttpThread[] threads;

    private HttpProviderWrapper() {
    }

    public static synchronized HttpProviderWrapper getInstance() {
        if (instance == null) {
            instance = new HttpProviderWrapper();
        }
        return instance;
    }

    /**
     * Queues the request and wakes a worker; the workers start on the first request and again
     * after stop().
     */
    public void addRequest(INetRequest request) {
        if (request == null) {
            return;
        }
        startThreads();
        synchronized (requestQueue) {
            requestQueue.addElement(request);
            requestQueue.notify();
        }
    }

    private synchronized void startThreads() {
        if (threads != null) {
            return;
        }
        threads = new HttpProviderWrapper$HttpThread[THREAD_COUNT];
        for (int i = 0; i < THREAD_COUNT; i++) {
            threads[i] = new HttpProviderWrapper$HttpThread(requestQueue);
            threads[i].setName("HttpThread-" + i);
            threads[i].setDaemon(true);
            threads[i].start();
        }
    }

    /**
     * Drops every queued request and stops the workers; a request already being sent still gets
     * its reply unless it is of type 0. The next addRequest starts new workers.
     */
    public void stop() {
        HttpProviderWrapper$HttpThread[] old;
        synchronized (this) {
            old = threads;
            threads = null;
        }
        synchronized (requestQueue) {
            requestQueue.removeAllElements();
            if (old != null) {
                for (HttpProviderWrapper$HttpThread t : old) {
                    t.running = false;
                }
            }
            requestQueue.notifyAll();
        }
    }

    /**
     * Drops the queued requests that have not been sent yet; the workers keep running.
     */
    public void cancelAll() {
        synchronized (requestQueue) {
            requestQueue.removeAllElements();
        }
    }

    public void cancel() {
        cancelAll();
    }

    /**
     * Forgets the queued requests, as on logout, so no old request is sent with the new session.
     */
    public void clearCache() {
        cancelAll();
    }

    public int getQueueSize() {
        return requestQueue.size();
    }

    /**
     * Parses a reply body; a body that is no JSON gives an error object with error_code -98 and
     * the raw text under error_msg.
     */
    public static JsonValue parseResponse(byte[] bytes, INetRequest request) {
        JsonValue value = JsonParser.parse(bytes);
        if (value == null) {
            JsonObject error = new JsonObject();
            error.putLong("error_code", -98L);
            String text = "";
            if (bytes != null) {
                try {
                    text = new String(bytes, "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    text = new String(bytes);
                }
            }
            error.putString("error_msg", "bad response: " + (text.length() > 200 ? text.substring(0, 200) : text));
            return error;
        }
        return value;
    }
}

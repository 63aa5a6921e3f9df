package com.meltavex.mobile.net.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Vector;

/**
 * 网络请求队列：addRequest 把请求放进共享队列，几个 HttpThread 依次取出、用 HTTP 发送，并把
 * 解析后的应答（或错误 JsonObject）交给请求的 INetResponse（在工作线程上回调）。
 *
 * 服务器地址是一个设置：SERVER_ADDRESS_KEY 这个系统属性或默认 SharedPreferences 里的同名键
 * （如 "http://127.0.0.1:8080"）。设置后每个请求 URL 的协议和主机部分都换成该地址，路径和参数
 * 不变；不设置时按请求自己的 URL 发送。
 */
public class HttpProviderWrapper {

    public static final String SERVER_ADDRESS_KEY = "net.server_address";

    /** Number of worker threads that take requests from the queue. */
    private static final int THREAD_COUNT = 3;

    private static HttpProviderWrapper instance;

    private static volatile String serverAddress = System.getProperty(SERVER_ADDRESS_KEY);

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

    public static HttpProviderWrapper c() {
        return getInstance();
    }

    /**
     * Sets the server that every request goes to (scheme, host and port, e.g.
     * "http://127.0.0.1:8080"); null or empty sends each request to its own URL. Kept in the
     * default SharedPreferences when the application exists.
     */
    public static void setServerAddress(String address) {
        serverAddress = TextUtils.isEmpty(address) ? null : address;
        Context context = RenrenApplication.getContext();
        if (context != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            if (serverAddress == null) {
                editor.remove(SERVER_ADDRESS_KEY);
            } else {
                editor.putString(SERVER_ADDRESS_KEY, serverAddress);
            }
            editor.apply();
        }
    }

    /**
     * The configured server address: the system property, else the stored setting, else null.
     */
    public static String getServerAddress() {
        if (serverAddress != null) {
            return serverAddress;
        }
        Context context = RenrenApplication.getContext();
        if (context != null) {
            String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(SERVER_ADDRESS_KEY, null);
            if (!TextUtils.isEmpty(stored)) {
                return stored;
            }
        }
        return null;
    }

    /**
     * The URL a request is really sent to: with a server address set, its scheme and host are
     * replaced by that address; the path and query stay.
     */
    public static String resolveUrl(String url) {
        String server = getServerAddress();
        if (server == null || url == null) {
            return url;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return server + (url.startsWith("/") ? url : "/" + url);
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        return server + (pathStart < 0 ? "/" : url.substring(pathStart));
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

    public void b() {
        stop();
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

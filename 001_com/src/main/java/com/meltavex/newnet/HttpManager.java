package com.meltavex.newnet;

import android.content.Context;

import com.meltavex.mobile.net.NetConfig;
import com.meltavex.newnet.deque.LinkedBlockingDeque;

import java.util.ArrayList;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 创建下载/文本请求，在自己的线程池里执行，并能一次取消全部。
 */
public class HttpManager {

    private static final int POOL_SIZE = 3;

    private static HttpManager instance;

    private Context context;

    private final ArrayList<HttpRequestWrapper> running = new ArrayList<HttpRequestWrapper>();

    private final ThreadPoolExecutor executor;

    private HttpManager() {
        executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(), new ThreadFactory() {
            private int count;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "newnet-" + (count++));
                t.setDaemon(true);
                return t;
            }
        });
        executor.allowCoreThreadTimeOut(true);
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Keeps the application context, which also lets NetConfig read the stored server address.
     */
    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        NetConfig.init(context);
    }

    public Context getContext() {
        return context;
    }

    public static HttpRequestWrapper buildDownloadRequest(String url, String savePath, FileHttpResponseHandler handler) {
        return new HttpRequestWrapper(url, savePath, handler);
    }

    public static HttpRequestWrapper createDownloadRequest(String url, String savePath, FileHttpResponseHandler handler) {
        return buildDownloadRequest(url, savePath, handler);
    }

    public static HttpRequestWrapper newRequest(String url, StringHttpResponseHandler handler) {
        return new HttpRequestWrapper(url, handler);
    }

    /**
     * Downloads url to savePath on the pool.
     */
    public static void downloadFile(String url, String savePath, FileHttpResponseHandler handler) {
        buildDownloadRequest(url, savePath, handler).submit(false);
    }

    /**
     * Cancels every request that is queued or running.
     */
    public static void cancelAll(boolean mayInterruptIfRunning) {
        HttpManager manager = getInstance();
        HttpRequestWrapper[] requests;
        synchronized (manager.running) {
            requests = manager.running.toArray(new HttpRequestWrapper[manager.running.size()]);
        }
        for (HttpRequestWrapper request : requests) {
            request.cancel(mayInterruptIfRunning);
        }
    }

    /**
     * true cancels every request that is queued or running.
     */
    public static void setCancelled(boolean cancelled) {
        if (cancelled) {
            cancelAll(true);
        }
    }

    void enqueue(final HttpRequestWrapper request) {
        track(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isCancelled()) {
                    untrack(request);
                    return;
                }
                request.execute();
            }
        });
    }

    void track(HttpRequestWrapper request) {
        synchronized (running) {
            if (!running.contains(request)) {
                running.add(request);
            }
        }
    }

    void untrack(HttpRequestWrapper request) {
        synchronized (running) {
            running.remove(request);
        }
    }
}

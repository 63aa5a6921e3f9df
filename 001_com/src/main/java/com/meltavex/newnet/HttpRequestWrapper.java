/*
 * Performs one HTTP GET and reports the outcome through a handler, either streaming the body into
 * a file with progress and cancel events or reading it whole as UTF-8 text. execute does the work
 * on the current thread between HttpManager track and untrack calls, while submit picks between
 * that and the manager's queue. Both paths open their connection through open, which passes the
 * URL through NetConfig.resolveUrl first. The volatile cancelled flag and the optional request
 * host are checked through isActive between steps, so another thread can stop a running request.
 */
package com.meltavex.newnet;

import android.os.Looper;

import com.meltavex.mobile.net.NetConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个 GET 请求：下载到文件（FileHttpResponseHandler）或读成文本（StringHttpResponseHandler）。
 * execute() 在当前线程上执行，submit(false) 交给 HttpManager 的线程池。URL 的主机按
 * HttpProviderWrapper 的服务器地址设置改写。
 */
public class HttpRequestWrapper {

    public enum HttpPriority {
        Background, Normal, Foreground
    }

    /**
     * Milliseconds, used for both the connect and the read timeout, so each may wait up to 30
     * seconds.
     */
    private static final int TIMEOUT = 30000;
    /**
     * Activity is checked once per chunk, so at most about 8 KiB is read after a cancel.
     */
    private static final int BUFFER_SIZE = 8 * 1024;

    private final String url;
    private final String savePath;
    private final FileHttpResponseHandler fileHandler;
    private final StringHttpResponseHandler stringHandler;
    private IRequestHost requestHost;
    /**
     * setPriority maps null to Normal, so this field is never null.
     */
    private HttpPriority priority = HttpPriority.Normal;
    private boolean cacheEnabled;
    /**
     * Volatile so that a cancel from another thread is seen by the read loop without locking.
     */
    private volatile boolean cancelled;

    HttpRequestWrapper(String url, String savePath, FileHttpResponseHandler handler) {
        this.url = url;
        this.savePath = savePath;
        this.fileHandler = handler;
        this.stringHandler = null;
    }

    HttpRequestWrapper(String url, StringHttpResponseHandler handler) {
        this.url = url;
        this.savePath = null;
        this.fileHandler = null;
        this.stringHandler = handler;
    }

    public String getUrl() {
        return url;
    }

    public void setPriority(HttpPriority priority) {
        this.priority = priority == null ? HttpPriority.Normal : priority;
    }

    public HttpPriority getPriority() {
        return priority;
    }

    public void setRequestHost(IRequestHost host) {
        this.requestHost = host;
    }

    /**
     * With the cache on, a file already at the save path (not empty) counts as downloaded.
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Stops the request at its next chunk; a request not yet started does nothing.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private boolean isActive() {
        // A null host counts as active; otherwise the host must still report active and the
        // request must not be cancelled.
        return !cancelled && (requestHost == null || requestHost.isActive());
    }

    /**
     * Runs the request on the calling thread, or on the pool when that thread is the main one.
     */
    public void submit(boolean onCallingThread) {
        // A thread without a looper gets null from myLooper, which differs from the main looper,
        // so such threads also run inline.
        if (onCallingThread && Looper.myLooper() != Looper.getMainLooper()) {
            execute();
        } else {
            HttpManager.getInstance().enqueue(this);
        }
    }

    /**
     * Runs the request now on the calling thread; the handler hears of the result before this
     * returns, or through its own thread's looper.
     */
    public void execute() {
        // untrack sits in finally so the manager forgets the request even when download or
        // fetchText throws.
        HttpManager.getInstance().track(this);
        try {
            if (fileHandler != null) {
                download();
            } else {
                fetchText();
            }
        } finally {
            HttpManager.getInstance().untrack(this);
        }
    }

    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(NetConfig.resolveUrl(url)).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestProperty("Accept", "*/*");
        return conn;
    }

    private void download() {
        File file = new File(savePath);
        fileHandler.sendStart();
        try {
            // A cache hit returns before the activity check and before any network use, so it
            // reports success even if already cancelled; sendFinish still runs.
            if (cacheEnabled && file.isFile() && file.length() > 0) {
                fileHandler.sendSuccess(file);
                return;
            }
            if (!isActive()) {
                fileHandler.sendCancel();
                return;
            }
            HttpURLConnection conn = open(url);
            try {
                int status = conn.getResponseCode();
                long length = conn.getContentLength();
                // The handler vetoes a status or length by returning false, which becomes an
                // IOException and reaches sendFailure through the catch below.
                if (!fileHandler.onAccept(status, length)) {
                    throw new IOException("HTTP " + status + " for " + url);
                }
                File dir = file.getParentFile();
                // mkdirs failure is not checked here; it surfaces when FileOutputStream throws.
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                boolean complete = false;
                try {
                    byte[] buf = new byte[BUFFER_SIZE];
                    long total = 0;
                    int lastPercent = -1;
                    int n;
                    while (true) {
                        if (!isActive()) {
                            break;
                        }
                        n = in.read(buf);
                        if (n < 0) {
                            complete = true;
                            break;
                        }
                        out.write(buf, 0, n);
                        total += n;
                        // A false from the handler ends the loop like a cancel: the partial file
                        // is deleted and sendCancel is sent.
                        if (!fileHandler.onDataReceived(n, total)) {
                            break;
                        }
                        // With length 200000 and total 16384 the percent is 8; an unknown length
                        // of -1 keeps it 0, so only one progress event is sent.
                        int percent = length > 0 ? (int) (total * 100 / length) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            fileHandler.sendProgress(percent, (int) total);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // complete is set only when read returns -1, so any earlier break counts as a
                // cancel.
                if (complete) {
                    fileHandler.sendSuccess(file);
                } else {
                    file.delete();
                    fileHandler.sendCancel();
                }
            } finally {
                conn.disconnect();
            }
        } catch (Throwable e) {
            // Any failure, including a refused status, is reported with the target file, and
            // sendFinish follows on every path.
            fileHandler.sendFailure(e, file);
        } finally {
            fileHandler.sendFinish();
        }
    }

    private void fetchText() {
        try {
            HttpURLConnection conn = open(url);
            try {
                int status = conn.getResponseCode();
                // For status 400 or above the error stream may be null, leaving body null.
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                String body = null;
                if (in != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[BUFFER_SIZE];
                    int n;
                    try {
                        while ((n = in.read(buf)) >= 0) {
                            bytes.write(buf, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    body = bytes.toString("UTF-8");
                }
                // Activity is checked only after the whole body is read; an inactive request
                // reports neither success nor failure.
                if (!isActive()) {
                    return;
                }
                // Only 2xx is success; a 304 or 404, for example, goes to sendFailure with
                // whatever body was read.
                if (status >= 200 && status < 300) {
                    stringHandler.sendSuccess(body);
                } else {
                    stringHandler.sendFailure(new IOException("HTTP " + status + " for " + url), body);
                }
            } finally {
                conn.disconnect();
            }
        } catch (Throwable e) {
            // Exceptions on an inactive request are dropped without telling the handler.
            if (isActive()) {
                stringHandler.sendFailure(e, null);
            }
        }
    }
}

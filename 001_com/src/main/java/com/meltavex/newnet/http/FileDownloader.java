package com.meltavex.newnet.http;

import android.os.Looper;

import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.IRequestHost;

/**
 * 下载一个文件：在工作线程上调用时同步执行（返回时已回调完），在主线程上调用时交给线程池。
 */
public class FileDownloader {

    public static void download(String url, String savePath, FileHttpResponseHandler handler) {
        download(url, savePath, handler, null, false);
    }

    public static void download(String url, String savePath, FileHttpResponseHandler handler, IRequestHost host) {
        download(url, savePath, handler, host, false);
    }

    /**
     * @param cacheEnabled a non-empty file already at savePath counts as downloaded
     */
    public static void download(String url, String savePath, FileHttpResponseHandler handler, IRequestHost host,
                                boolean cacheEnabled) {
        HttpRequestWrapper request = HttpManager.buildDownloadRequest(url, savePath, handler);
        request.setRequestHost(host);
        request.setCacheEnabled(cacheEnabled);
        request.submit(Looper.myLooper() != Looper.getMainLooper());
    }
}

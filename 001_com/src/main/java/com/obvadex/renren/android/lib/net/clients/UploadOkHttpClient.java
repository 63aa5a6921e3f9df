/*
 * Sends multipart upload requests asynchronously on one shared OkHttpClient, whose connect, read
 * and write timeouts come from the NetWorkConfig upload constants. CommonRequest builds the
 * request from RequestParams and, for an upload listener, gives it a progress-reporting body. A
 * Response2JsonCallback built from the same DisposeDataHandle and request receives the outcome.
 */
package com.obvadex.renren.android.lib.net.clients;

import com.obvadex.net.requests.RequestParams;
import com.obvadex.net.responses.DisposeDataHandle;
import com.obvadex.net.responses.Response2JsonCallback;
import com.obvadex.renren.android.lib.net.configs.NetWorkConstants.NetWorkConfig;
import com.obvadex.renren.android.lib.net.requests.CommonRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * <p>
 * OkHttpClient上传文件单例类
 */
public class UploadOkHttpClient {

    private static OkHttpClient mOkHttpClient;

    static {
        // Runs once when the class loads, so every instance and every call shares this client and
        // its connection pool.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // 设置上传的各项超时时间（均为120秒）
        okHttpClientBuilder.connectTimeout(NetWorkConfig.UPLOAD_CONNECT_TIME_OUT, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(NetWorkConfig.UPLOAD_READ_TIME_OUT, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(NetWorkConfig.UPLOAD_WRITE_TIME_OUT, TimeUnit.SECONDS);
        // 构造mOkHttpClient
        mOkHttpClient = okHttpClientBuilder.build();
    }

    // 单例实例
    private static UploadOkHttpClient mCommonOkHttpClient;

    /**
     * 私有化构造方法
     */
    private UploadOkHttpClient() {
    }

    /**
     * 对外获取单例的方法
     */
    public static UploadOkHttpClient getInstance() {
        // The lock is taken on every call, so concurrent first calls still create only one
        // instance.
        synchronized (UploadOkHttpClient.class) {
            if (mCommonOkHttpClient == null) {
                mCommonOkHttpClient = new UploadOkHttpClient();
            }
        }
        return mCommonOkHttpClient;
    }

    /**
     * 上传文件，监听器为上传监听时带进度
     */
    public void uploadFileProgress(RequestParams requestParams, DisposeDataHandle disposeDataHandle) {
        Request request = null;
        Call call = null;
        try {
            request = CommonRequest.getInstance().createMultipartRequest(requestParams, disposeDataHandle);
            call = mOkHttpClient.newCall(request);
        } catch (Exception e) {
            // A build failure, such as a NetWorkException for null params or an empty url, is only
            // printed. call stays null, nothing is enqueued, and no callback is made from this
            // method.
            e.printStackTrace();
        }
        if (call != null) {
            call.enqueue(new Response2JsonCallback(disposeDataHandle, request));
        }
    }
}

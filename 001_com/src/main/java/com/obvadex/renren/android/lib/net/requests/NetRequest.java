package com.obvadex.renren.android.lib.net.requests;

import com.obvadex.net.clients.CommonOkHttpClient;
import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.net.requests.RequestParams;
import com.obvadex.net.responses.DisposeDataHandle;
import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.obvadex.renren.android.lib.net.CommonManager;
import com.obvadex.renren.android.lib.net.beans.BaseHttpResult;
import com.obvadex.renren.android.lib.net.listeners.HttpResultListener;

/**
 * 一个新接口请求: 公共参数 + 业务参数 + sig, 经 CommonOkHttpClient 发出, 结果交给 HttpResultListener.
 * 构建后调用 send() 才会发出.
 */
public class NetRequest {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST_FORM = 1;
    public static final int METHOD_POST_JSON = 2;

    private final RequestParams params;
    private final HttpResultListener listener;
    private int method = METHOD_POST_JSON;

    public NetRequest(String url, HttpResultListener listener) {
        this.params = ProviderUtils.getInstance().commonProvider.getCommonRequestParams();
        this.params.setUrl(url);
        this.listener = listener;
    }

    public static NetRequest get(String url, HttpResultListener listener) {
        return new NetRequest(url, listener).setMethod(METHOD_GET);
    }

    public static NetRequest post(String url, HttpResultListener listener) {
        return new NetRequest(url, listener).setMethod(METHOD_POST_FORM);
    }

    public NetRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    public NetRequest addParam(String key, Object value) {
        params.addParams(key, value);
        return this;
    }

    public RequestParams getParams() {
        return params;
    }

    public String getUrl() {
        return params.getUrl();
    }

    /** 加上签名后发出请求 */
    public void send() {
        params.addParams("sig", CommonManager.getActionLogSig(params));
        DisposeDataHandle handle = new DisposeDataHandle(new ResultDispatcher(listener));
        switch (method) {
            case METHOD_GET:
                CommonOkHttpClient.INSTANCE.get(params, handle);
                break;
            case METHOD_POST_JSON:
                CommonOkHttpClient.INSTANCE.postJson(params, handle);
                break;
            default:
                CommonOkHttpClient.INSTANCE.postForm(params, handle);
                break;
        }
    }

    /**
     * 原始类型的监听: 网络库不再自行解析, 原文交给 HttpResultListener 按其类型解析
     */
    private static class ResultDispatcher extends CommonResponseListener {
        private final HttpResultListener listener;

        ResultDispatcher(HttpResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(Object successOb, String result) {
            if (listener != null) {
                listener.onComplete(result, listener.parse(result));
            }
        }

        @Override
        public void onFailure(Object failureObj) {
            if (listener != null) {
                BaseHttpResult result = listener.newErrorResult(-1,
                        failureObj == null ? "网络请求失败" : String.valueOf(failureObj));
                listener.onComplete(null, result);
            }
        }
    }
}

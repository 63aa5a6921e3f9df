/*
 * Turns a RequestParams into an OkHttp Request in one of four shapes. These are a GET with the
 * params appended to the url, a multipart POST for files and text fields, a form-encoded POST, and
 * a JSON POST built from either the params map or a separate JSON object. Each builder first
 * rejects null params and an empty url with a NetWorkException carrying the matching
 * NetWorkConstants code and message, then copies the params' headers into a fresh Headers set. The
 * singleton holds no state; UploadOkHttpClient calls createMultipartRequest.
 */
package com.obvadex.renren.android.lib.net.requests;

import android.text.TextUtils;

import com.obvadex.net.exceptions.NetWorkException;
import com.obvadex.net.listeners.UploadFileListener;
import com.obvadex.net.requests.MultipartRequestBody;
import com.obvadex.net.requests.RequestParams;
import com.obvadex.net.responses.DisposeDataHandle;
import com.obvadex.renren.android.lib.base.utils.L;
import com.obvadex.renren.android.lib.net.configs.NetWorkConstants;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求的构造类
 * 本类主要提供四个返回封装好的不同类型的构造方法
 */
public final class CommonRequest {

    /**
     * 请求体的数据类型
     */
    // Json
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    // 流
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");
    private static final MediaType IMAGE_TYPE = MediaType.parse("image/png");

    /**
     * 单例类
     */
    private static CommonRequest mCommonRequest = null;

    /**
     * 私有化构造方法
     */
    private CommonRequest() {
    }

    /**
     * Synchronized on every call, so concurrent first callers share one instance.
     */
    public static CommonRequest getInstance() {
        synchronized (CommonRequest.class) {
            if (mCommonRequest == null) {
                mCommonRequest = new CommonRequest();
            }
        }
        return mCommonRequest;
    }

    /**
     * 获取get请求，请求参数都是字符串，拼接在url后面
     */
    public Request createGetRequest(RequestParams requestParams) throws NetWorkException {
        //请求体为空,请求体不可以为空
        if (requestParams == null) {
            // Null params throw code 1 before any getter is called; the exception propagates to
            // the caller.
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.REQUEST_PARAMS_EMPTY,
                    NetWorkConstants.NetWorkErrorMsg.REQUEST_PARAMS_EMPTY_MSG);
        }

        // 获取url地址
        String url = requestParams.getUrl();

        // url不可以为空
        if (TextUtils.isEmpty(url)) {
            // TextUtils.isEmpty rejects both a null url and an empty one, with code 2.
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.URL_EMPTY,
                    NetWorkConstants.NetWorkErrorMsg.URL_EMPTY_MSG);
        }

        // 如果有请求参数
        if (requestParams.getParams().isEmpty() == false) {
            // 就把所有的键值对拼接到url上面
            StringBuilder urlBuilder = new StringBuilder();
            // getParams() and getHeaders() must return non-null maps, since isEmpty is called on
            // them directly. Keys and values are appended as plain text without encoding, and a
            // trailing & is left. For example, {a=1, b=null} on base url U yields U?a=1&b=&, in
            // the map's iteration order.
            urlBuilder.append(url).append("?");
            // 拼接键值对组成字符串请求路径
            for (Map.Entry<String, Object> mapEntry : requestParams.getParams().entrySet()) {
                urlBuilder.append(mapEntry.getKey())
                        .append("=")
                        .append((mapEntry.getValue() == null) ? "" : mapEntry.getValue())
                        .append("&");
            }
            // The rebuilt string replaces url, so Request.Builder.url parses it and throws
            // IllegalArgumentException if the result is not a valid HTTP URL.
            url = urlBuilder.toString();

            L.i("请求路径" + requestParams.getUrl(), "请求参数" + url);
        }

        // 构建请求头，请求头不可以为空
        Headers.Builder headerBuilder = new Headers.Builder();
        // 如果有新加的请求头
        if (requestParams.getHeaders().isEmpty() == false) {
            // 将新加的请求头拼接到默认的请求头中
            for (Map.Entry<String, String> mapEntry : requestParams.getHeaders().entrySet()) {
                // Headers.Builder.add keeps repeated names as separate headers, and throws if a
                // name or value is null or contains characters OkHttp rejects.
                headerBuilder.add(mapEntry.getKey(), mapEntry.getValue());
            }
        }

        // 构造请求并且返回
        return new Request.Builder()
                // 请求url
                .url(url)
                // 请求头
                .headers(headerBuilder.build())
                // get请求
                .get()
                .build();
    }


    /**
     * 获取请求文件的请求参数，用Multipart请求
     */
    public Request createMultipartRequest(RequestParams requestParams,
                                          DisposeDataHandle disposeDataHandle) throws NetWorkException {
        //请求体为空,请求体不可以为空
        if (requestParams == null) {
            // Same null and empty checks as createGetRequest, with codes 1 and 2.
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.REQUEST_PARAMS_EMPTY,
                    NetWorkConstants.NetWorkErrorMsg.REQUEST_PARAMS_EMPTY_MSG);
        }

        // 获取url地址
        String url = requestParams.getUrl();

        // url不可以为空
        if (TextUtils.isEmpty(url)) {
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.URL_EMPTY,
                    NetWorkConstants.NetWorkErrorMsg.URL_EMPTY_MSG);
        }

        // 构建multi请求参数的包装类
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // 如果是文件上传请求
        if (requestParams.getFileParams().isEmpty() == false) {
            // getFileParams() must be non-null. File values become parts named files, with the map
            // key as the filename and an octet-stream body read from the file. String values
            // become plain fields named by the key, and values of any other type are skipped. For
            // example, {a.png=File, uid="7"} sends one file part and the field uid=7.
            for (Map.Entry<String, Object> fileMapEntry : requestParams.getFileParams().entrySet()) {
                // 判断是文件还是文本，进行不同的数据封装
                if (fileMapEntry.getValue() instanceof File) {
                    // 如果是文件
                    multipartBodyBuilder.addFormDataPart("files", fileMapEntry.getKey(), RequestBody.create(FILE_TYPE, (File) fileMapEntry.getValue()));
                } else if (fileMapEntry.getValue() instanceof String) {
                    multipartBodyBuilder.addFormDataPart(fileMapEntry.getKey(), String.valueOf(fileMapEntry.getValue()));
                }
            }
        }

        // 构建请求头，请求头不可以为空
        Headers.Builder headerBuilder = new Headers.Builder();
        // 如果有新加的请求头
        if (requestParams.getHeaders().isEmpty() == false) {
            // 将新加的请求头拼接到默认的请求头中
            for (Map.Entry<String, String> mapEntry : requestParams.getHeaders().entrySet()) {
                headerBuilder.add(mapEntry.getKey(), mapEntry.getValue());
            }
        }

        // 构造multi请求体，不带监听器
        RequestBody requestBody = multipartBodyBuilder.build();

        // 构造multi请求体，带监听器的
        // 如果监听器是上传监听，就使用封装后的带进度的RequestBody
        if (disposeDataHandle != null && disposeDataHandle.getMCommonResponseListener()
                instanceof UploadFileListener) {
            // When the handle's listener is an UploadFileListener, the plain body is replaced by a
            // MultipartRequestBody that wraps a second build of the same builder together with
            // that listener. A null handle or any other listener posts the plain body.
            requestBody = new MultipartRequestBody(multipartBodyBuilder.build(), (UploadFileListener<?>) disposeDataHandle.getMCommonResponseListener());
        }

        // 构造请求并且返回
        return new Request.Builder()
                // 请求url
                .url(url)
                // 请求头
                .headers(headerBuilder.build())
                // 请求体
                .post(requestBody)
                .build();
    }


    /**
     * 获取纯post请求，请求体和请求参数都不是文件，不包括json请求
     */
    public Request createPostFormRequest(RequestParams requestParams) throws NetWorkException {
        //请求体为空,请求体不可以为空
        if (requestParams == null) {
            // Form requests read only getParams() and getHeaders(); both must be non-null.
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.REQUEST_PARAMS_EMPTY,
                    NetWorkConstants.NetWorkErrorMsg.REQUEST_PARAMS_EMPTY_MSG);
        }

        // 获取url地址
        String url = requestParams.getUrl();

        // url不可以为空
        if (TextUtils.isEmpty(url)) {
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.URL_EMPTY,
                    NetWorkConstants.NetWorkErrorMsg.URL_EMPTY_MSG);
        }
        // 构建表单请求参数的包装类
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // 如果参数不为空
        if (requestParams.getParams().isEmpty() == false) {
            // 就添加参数到表单中
            for (Map.Entry<String, Object> stringObjectEntry : requestParams.getParams().entrySet()) {
                // Null values become empty strings and all others use toString.
                // FormBody.Builder.add form-encodes the names and values, so {a=1, x=null} is sent
                // as a=1&x=.
                formBodyBuilder.add(stringObjectEntry.getKey(),
                        (stringObjectEntry.getValue() == null) ? "" : stringObjectEntry.getValue().toString());
            }
        }

        L.i("请求路径" + requestParams.getUrl(), "请求参数" + new Gson().toJson(requestParams.getParams()));

        // 构建请求头，请求头不可以为空
        Headers.Builder headerBuilder = new Headers.Builder();
        // 如果有新加的请求头
        if (requestParams.getHeaders().isEmpty() == false) {
            // 将新加的请求头拼接到默认的请求头中
            for (Map.Entry<String, String> mapEntry : requestParams.getHeaders().entrySet()) {
                // Unlike the form values, header values get no null replacement, so a null header
                // value throws in add.
                headerBuilder.add(mapEntry.getKey(), mapEntry.getValue());
            }
        }

        L.i("请求路径" + requestParams.getUrl(), "请求头" + new Gson().toJson(requestParams.getHeaders()));

        // 构造请求并且返回
        return new Request.Builder()
                // 请求url
                .url(url)
                // 请求头
                .headers(headerBuilder.build())
                // 表单请求体
                .post(formBodyBuilder.build())
                .build();
    }


    /**
     * 获取纯post类型的json请求，请求参数可以是键值对，也可以是json对象
     */
    public Request createPostJsonRequest(RequestParams requestParams) throws NetWorkException {

        //请求体为空,请求体不可以为空
        if (requestParams == null) {
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.REQUEST_PARAMS_EMPTY,
                    NetWorkConstants.NetWorkErrorMsg.REQUEST_PARAMS_EMPTY_MSG);
        }

        // 获取url地址
        String url = requestParams.getUrl();

        // url不可以为空
        if (TextUtils.isEmpty(url)) {
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.URL_EMPTY,
                    NetWorkConstants.NetWorkErrorMsg.URL_EMPTY_MSG);
        }

        // 构建请求参数对象，json对象
        RequestBody requestBody;
        // json类型的参数用Map来存储
        if (requestParams.isUsedMapParams()) {
            // 按照key-value添加json包裹
            if (requestParams.getParams() != null) {

                // 将值为null的参数替换为空字符串
                if (!requestParams.getParams().isEmpty()) {
                    for (Map.Entry<String, Object> entry : requestParams.getParams().entrySet()) {
                        // Null values are rewritten to "" in the map that getParams() returns. put
                        // on a key already present replaces only its value and leaves the key set
                        // unchanged. For example, {a=null, b=2} then serializes as {"a":"","b":2}.
                        requestParams.getParams().put(entry.getKey(), (entry.getValue() == null) ? "" : entry.getValue());
                    }
                }

                String json = new Gson().toJson(requestParams.getParams());

                L.i("请求路径" + requestParams.getUrl(), "请求参数" + json);

                // RequestBody.create with a String encodes it in the media type's charset, which
                // is UTF-8 here.
                requestBody = RequestBody.create(JSON_TYPE,
                        json
                );
            } else {
                // 没有参数时发送空请求体
                requestBody = RequestBody.create(JSON_TYPE,
                        ""
                );
            }

        } else {
            // 获取json类型的请求参数
            if (requestParams.getJsonObjectParams() != null) {
                // When isUsedMapParams is false, the params map is ignored and
                // getJsonObjectParams, whatever its type, is serialized by Gson. A null object,
                // like a null map in the other branch, posts an empty JSON-typed body of length
                // zero.
                String json = new Gson().toJson(requestParams.getJsonObjectParams());

                L.i("请求路径" + requestParams.getUrl(), "请求参数" + json);

                requestBody = RequestBody.create(JSON_TYPE,
                        json
                );
            } else {
                // 没有参数时发送空请求体
                requestBody = RequestBody.create(JSON_TYPE,
                        ""
                );
            }
        }

        // 构建请求头，请求头不可以为空
        Headers.Builder headerBuilder = new Headers.Builder();

        // An empty header map gives a request that carries no headers set by this builder.
        if (requestParams.getHeaders().isEmpty() == false) {

            L.i("请求路径" + requestParams.getUrl(), "请求头" + new Gson().toJson(requestParams.getHeaders()));

            // 将新加的请求头拼接到默认的请求头中
            for (Map.Entry<String, String> urlPairEntry : requestParams.getHeaders().entrySet()) {
                headerBuilder.add(urlPairEntry.getKey(), urlPairEntry.getValue());
            }
        }

        // 构造请求并且返回
        return new Request.Builder()
                // 请求url
                .url(url)
                // 请求头
                .headers(headerBuilder.build())
                // json请求体
                .post(requestBody)
                .build();
    }
}

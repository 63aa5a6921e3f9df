/*
 * Sends HTTP requests through one shared OkHttpClient, built once with the configured read, write
 * and connect timeouts in seconds. Each public method asks CommonRequest to build a GET, form
 * POST, JSON POST or multipart request from RequestParams. The asynchronous methods enqueue that
 * request with a callback that wraps the DisposeDataHandle. The synchronous methods execute it on
 * the calling thread and return the body text. If building the request throws, for example on null
 * params or an empty URL, the error is only printed: the call stays null, nothing is sent and the
 * handle is never called back.
 */
package com.obvadex.net.clients

import com.obvadex.net.ObvaDexNetWorkManager
import com.obvadex.net.configs.NetWorkConstants
import com.obvadex.net.requests.CommonRequest
import com.obvadex.net.requests.RequestParams
import com.obvadex.net.responses.DisposeDataHandle
import com.obvadex.net.responses.DownloadFileCallback
import com.obvadex.net.responses.Response2JsonCallback
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

object CommonOkHttpClient {
    /**
     * Assigned once in the init block, which runs on first access to the object, so it is set
     * before any method uses it; the ?. calls only satisfy the nullable type.
     */
    private var mOkHttpClient: OkHttpClient? = null

    init {
        val okHttpBuilder = OkHttpClient.Builder()
        // The constants are Int seconds, widened to Long because the builder takes a Long plus a
        // TimeUnit.
        okHttpBuilder.readTimeout(NetWorkConstants.NetWorkConfig.READ_TIME_OUT.toLong(), TimeUnit.SECONDS)
        okHttpBuilder.writeTimeout(NetWorkConstants.NetWorkConfig.WRITE_TIME_OUT.toLong(), TimeUnit.SECONDS)
        okHttpBuilder.connectTimeout(NetWorkConstants.NetWorkConfig.CONNECT_TIME_OUT.toLong(), TimeUnit.SECONDS)
        mOkHttpClient = okHttpBuilder.build()
    }

    /**
     * 下载文件的请求
     * @param params
     * @param disposeDataHandle
     */
    fun downloadFile(params: RequestParams?, disposeDataHandle: DisposeDataHandle) {
        val request: Request
        var call: Call? = null
        try {
            // Downloads use a plain GET built from the same params; the result reaches
            // DownloadFileCallback on an OkHttp dispatcher thread.
            request = CommonRequest.createGetRequest(params)
            call = mOkHttpClient?.newCall(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null when building the request failed above, in which case the handle gets no callback
        // at all.
        call?.let {
            it.enqueue(DownloadFileCallback(disposeDataHandle ))
        }
    }

    /**
     * get 异步请求
     *
     * @param params
     * @param disposeDataHandle
     */
    fun get(params: RequestParams?, disposeDataHandle: DisposeDataHandle) {
        // Declared outside the try so the built request can still be handed to
        // Response2JsonCallback together with the handle.
        var request: Request? = null
        var call: Call? = null
        try {
            request = CommonRequest.createGetRequest(params)
            call = mOkHttpClient?.newCall(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        call?.let {
            it.enqueue(Response2JsonCallback(disposeDataHandle, request))
        }
    }

    /**
     * get 同步请求
     *
     * @param params
     * @return
     */
    fun getSynchronize(params: RequestParams?): String? {
        var request: Request? = null
        var result: String? = null
        var call: Call? = null
        try {
            request = CommonRequest.createGetRequest(params)
            call = mOkHttpClient?.newCall(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        call?.let {
            try {
                // execute blocks the current thread until the response arrives, so on Android this
                // must run off the main thread.
                val response: Response = it.execute()
                val responseBody: ResponseBody? = response.body()
                // A null body leaves result null, so null is returned here, unlike the empty
                // string returned when sending or reading fails.
                responseBody?.let {
                     // string() reads the whole body into memory and closes it, so the body cannot
                     // be read a second time.
                     result = responseBody.string()
                }
                ObvaDexNetWorkManager.netLog?.i(
                    "request",
                    """
                    requestUrl And request Params${request}response
                    $result
                    """.trimIndent()
                )
                // let is inline, so this return exits getSynchronize itself, not just the lambda.
                return result
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }
        // Reached only when the call could not be built.
        return ""
    }

    /**
     * post 请求异步执行
     *
     * @param params
     * @param disposeDataHandle
     */
    fun postForm(params: RequestParams?, disposeDataHandle: DisposeDataHandle) {
        var request: Request? = null
        var call: Call? = null
        try {
            // Parameters go into a form-encoded body instead of the query string.
            request = CommonRequest.createPostFormRequest(params)
            call = mOkHttpClient?.newCall(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        call?.let {
            it.enqueue(Response2JsonCallback(disposeDataHandle, request))
        }
    }

    /**
     * post 的同步请求
     *
     * @param params
     * @return
     */
    fun postFormSynchronize(params: RequestParams?): String? {
        var request: Request? = null
        var result: String? = null
        var call: Call? = null
        try {
            request = CommonRequest.createPostFormRequest(params)
            call = mOkHttpClient?.newCall(request)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        call?.let {
            try {
                // Same blocking flow and return values as getSynchronize, only with a form body.
                val response: Response = it.execute()
                val responseBody: ResponseBody? = response.body()
                responseBody?.let {
                    result = responseBody.string()
                }
                ObvaDexNetWorkManager.netLog?.i(
                    "request",
                    """
                    requestUrl And request Params${request}response
                    $result
                    """.trimIndent()
                )
                return result
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }
        return ""
    }


    /**
     * post JsonObject请求异步执行
     *
     * @param params
     * @param disposeDataHandle
     */
    fun postJson(params: RequestParams?, disposeDataHandle: DisposeDataHandle) {
        var request: Request? = null
        var call: Call? = null
        try {
            request = CommonRequest.createPostJsonRequest(params)
            call = mOkHttpClient?.newCall(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        call?.let {
            it.enqueue(Response2JsonCallback(disposeDataHandle, request))
        }
    }

    /**
     * 业务接口的默认请求方式: 以 JSON 提交(同 postJson)
     */
    fun request(params: RequestParams?, disposeDataHandle: DisposeDataHandle) {
        // Business calls default to a JSON POST, so changing this changes how every caller of
        // request submits its data.
        postJson(params, disposeDataHandle)
    }

    /**
     * post Json的同步请求
     *
     * @param params
     * @return
     */
    fun postJsonSynchronize(params: RequestParams?): String? {
        var request: Request? = null
        var result: String? = null
        var call: Call? = null
        try {
            request = CommonRequest.createPostJsonRequest(params)
            call = mOkHttpClient?.newCall(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        call?.let {
            try {
                // Same blocking flow and return values as getSynchronize, only with a JSON body.
                val response: Response = it.execute()
                val responseBody: ResponseBody? = response.body()
                responseBody?.let {
                     result = responseBody.string()
                }
                ObvaDexNetWorkManager.netLog?.i(
                    "request",
                    """
            requestUrl And request Params${request}response
            $result
            """.trimIndent()
                )
                return result
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }
        return ""
    }

    /**
     * 带进度的上传文件
     *
     * @param params
     * @param fileKey
     * @param disposeDataHandle
     */
    fun uploadFileProgress(
        params: RequestParams?, fileKey: String?,
        disposeDataHandle: DisposeDataHandle
    ) {
        var request: Request? = null
        var call: Call? = null
        try {
            // The handle is passed in so CommonRequest can wrap the body for an
            // UploadFileListener; fileKey names the file parts and falls back to "file" when
            // empty.
            request = CommonRequest.createMultipartRequest(params, fileKey, disposeDataHandle)
            call = mOkHttpClient?.newCall(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        call?.let {
            it.enqueue(Response2JsonCallback(disposeDataHandle, request))
        }
    }
}

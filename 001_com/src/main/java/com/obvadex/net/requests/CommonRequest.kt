/*
 * Turns RequestParams into unexecuted OkHttp Request objects for CommonOkHttpClient. Each builder
 * first throws NetWorkException for null params (code 1) or an empty URL (code 2). It then copies
 * the non-null header values and attaches a payload that depends on the method: a query string for
 * GET, a form body, a JSON body or a multipart form. JSON serialization and logging go through the
 * parser and logger injected in ObvaDexNetWorkManager. Without a parser, the JSON builder throws
 * instead of sending. The media types are parsed once, in the object's init block.
 */
package com.obvadex.net.requests

import android.text.TextUtils
import com.obvadex.net.ObvaDexNetWorkManager
import com.obvadex.net.configs.NetWorkConstants.NetWorkErrorCode
import com.obvadex.net.exceptions.NetWorkException
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.net.listeners.UploadFileListener
import com.obvadex.net.responses.DisposeDataHandle
import java.io.File
import java.net.URLEncoder
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

/**
 * the Method to create requests
 */
object CommonRequest {
    /**
     * Assigned in the init block at the end of the object, which runs on first access and so
     * before any builder.
     */
    private val JSON_TYPE: MediaType?

    /**
     * create requests
     *
     * @param requestParams set the urlPath or requestParams
     * @return The http request has not been executed yet
     * 默认get
     */
    fun createGetRequest(requestParams: RequestParams?): Request {
        //请求参数不存在
        if (requestParams == null) throw NetWorkException(NetWorkErrorCode.REQUEST_PARAMS_EMPTY, "请求参数不可为空")
        //请求url不存在
        var urlPath: String? = requestParams.url
        // TextUtils.isEmpty treats null and "" alike, so past this line urlPath is non-empty.
        if (TextUtils.isEmpty(urlPath)) throw NetWorkException(NetWorkErrorCode.URL_EMPTY, "请求Url不可为空")
        //get请求的params 直接拼在urlPath上
        if (!requestParams.params.isEmpty()) {
            // Example: url "u" with params k="a b" then n=1 gives "u?k=a+b&n=1&"; keys and values
            // are URL-encoded, spaces become +, and each pair ends with &.
            val queryBuilder = StringBuilder()
            queryBuilder.append(urlPath)
            queryBuilder.append("?")
            for ((key, value) in requestParams.params) {
                queryBuilder.append(URLEncoder.encode(key, "UTF-8"))
                queryBuilder.append("=")
                // Values are turned into text by a string template, so any value type is accepted.
                queryBuilder.append(URLEncoder.encode("$value", "UTF-8"))
                queryBuilder.append("&")
            }
            urlPath = queryBuilder.toString()
            //日志
            ObvaDexNetWorkManager.netLog?.i(
                "request url\n${requestParams.url} \nrequest params\n$urlPath"
            )
        }
        val headerBuilder = Headers.Builder()
        if (!requestParams.headers.isEmpty()) {
            for ((key, value) in requestParams.headers) {
                // Null header values are skipped; Headers.Builder.add throws on names or values
                // with illegal characters, and that exception reaches the caller's catch.
                value?.let {
                    headerBuilder.add(key, it)
                }
            }
        }

        var builder = Request.Builder()
            .url(urlPath ?: "")
            .headers(headerBuilder.build())
            .get()
        return builder.build()
    }

    /**
     * @param params
     * @param fileKey
     * @param disposeDataHandle
     * @return
     */
    fun createMultipartRequest(
        params: RequestParams?,
        fileKey: String?,
        disposeDataHandle: DisposeDataHandle?
    ): Request {
        var urlPath: String?
        //请求参数不存在
        if (params == null) throw NetWorkException(
            1,
            "请求参数不可为空"
        )
        //请求url不存在
        urlPath = params.url
        // The literals 1 and 2 equal NetWorkErrorCode.REQUEST_PARAMS_EMPTY and URL_EMPTY.
        if (TextUtils.isEmpty(urlPath)) throw NetWorkException(
            2,
            "请求Url不可为空"
        )
        //获取文件
        //上传文件时，统一使用FormData上传
        val formBuilder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (!params.fileParams.isEmpty()) {
            // Each entry becomes a part according to its value type. File and ByteArray values
            // become file parts named fileKey, or "file" when fileKey is empty, with the map key
            // as the filename. A String value becomes a plain form field, and values of other
            // types are dropped.
            for ((key, value) in params.fileParams) {
                if (value is File) {
                    val fileName: String = key
                    // File contents are sent as application/octet-stream (FILE_TYPE).
                    formBuilder.addFormDataPart(
                        if (TextUtils.isEmpty(fileKey)) "file" else fileKey!!,
                        fileName,
                        RequestBody.create(FILE_TYPE, value)
                    )
                } else if (value is ByteArray) {
                    // Byte arrays are labeled multipart/form-data rather than octet-stream.
                    val bodyFile: RequestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), value)
                    formBuilder.addFormDataPart(
                        if (TextUtils.isEmpty(fileKey)) "file" else fileKey!!,
                        key,
                        bodyFile
                    )
                } else if (value is String) {
                    formBuilder.addFormDataPart(key,"${value}")
                }
            }
        }
        //添加请求头
        val headerBuilder = Headers.Builder()
        if (!params.headers.isEmpty()) {
            for ((key, value) in params.headers) {
                value?.let {
                    headerBuilder.add(key, it)
                }
            }
        }

        var uploadBody: RequestBody = formBuilder.build()
        val listener: CommonResponseListener<*>? = disposeDataHandle?.mCommonResponseListener
        // The body is wrapped in MultipartRequestBody with the listener only when the handle's
        // listener is an UploadFileListener; otherwise the plain multipart body is posted.
        if (listener != null && listener is UploadFileListener<*>) {
            uploadBody = MultipartRequestBody(formBuilder.build(),listener)
        }
        return  Request.Builder()
            .url(urlPath ?: "")
            .headers(headerBuilder.build())
            .post(uploadBody)
            .build()
    }

    /**
     * @param params
     * @return
     */
    fun createPostFormRequest(params: RequestParams?): Request {
        var urlPath: String?
        //请求参数不存在
        if (params == null) throw NetWorkException(1, "请求参数不可为空")
        //请求url不存在
        urlPath = params!!.url
        if (TextUtils.isEmpty(urlPath)) throw NetWorkException(2, "请求Url不可为空")

        //添加请求参数
        val formBuilder: FormBody.Builder = FormBody.Builder()
        if (!params!!.params.isEmpty()) {
            for ((key, value) in params!!.params) {
                // FormBody encodes names and values itself, so no URLEncoder call is needed here;
                // each value is turned into text by a template.
                formBuilder.add(key, "${value}")
            }
        }

        //添加请求头
        val headerBuilder = Headers.Builder()
        if (!params!!.headers.isEmpty()) {
            for ((key, value) in params!!.headers) {
                value?.let {
                    headerBuilder.add(key, it)
                }
            }
        }

        //日志
        ObvaDexNetWorkManager.netLog?.i(
            "request url\n ${params!!.url} \n request params\n" +
                    "${ObvaDexNetWorkManager.jsonParser?.toJson(params!!.params)}" +
                    "\nrequest heade\n" +
                    "${ObvaDexNetWorkManager.jsonParser?.toJson(params!!.headers)}"
        )

         return  Request.Builder()
            .url(urlPath ?: "")
            .headers(headerBuilder.build())
            .post(formBuilder.build())
            .build()
    }

    /**
     * @param params
     * @return
     */
    fun createPostJsonRequest(params: RequestParams?): Request {
        var json: String?
        //请求参数不存在
        if (params == null) throw NetWorkException(1, "请求参数不可为空")
        //请求url不存在
        var urlPath: String? =
            params!!.url
        if (TextUtils.isEmpty(urlPath)) throw NetWorkException(2, "请求Url不可为空")

        //添加请求参数和页面上的JsonObj
        val requestBody: RequestBody?
        if (params!!.isUsedMapParams) {
            // Map mode: the params map itself is what gets serialized.
            if (!params.params.isEmpty()) {
                for ((key, value) in params.params) {
                    params!!.params.put(key, value)
                }
            }
            // json is null when no parser was injected, and the check below turns that into
            // NetWorkException code 2.
            json = ObvaDexNetWorkManager.jsonParser?.toJson(params!!.params)
            //日志
            ObvaDexNetWorkManager.netLog?.i(
                "request url\n ${params!!.url} \n request params\n$json\nrequest heade\n" +
                        "${ObvaDexNetWorkManager.jsonParser?.toJson(params!!.headers)}"
            )

            if (json == null) throw NetWorkException(2, "Json 工具未初始化哦")
            requestBody = RequestBody.create(JSON_TYPE, json!!)
        }  else {
            // Object mode: jsonObjectParams is serialized whole, using the same null-parser check
            // as map mode.
            if (null !=params!!.jsonObjectParams){
                json = ObvaDexNetWorkManager.jsonParser?.toJson(params!!.jsonObjectParams)
                //日志
                ObvaDexNetWorkManager.netLog?.i(
                    "request url\n ${params!!.url} \n request params\n$json\nrequest heade\n" +
                            "${ObvaDexNetWorkManager.jsonParser?.toJson(params!!.headers)}"
                )
                if (json == null) throw NetWorkException(2, "Json 工具未初始化哦")
                requestBody = RequestBody.create(JSON_TYPE, json!!)
            }else{
                // Example: isUsedMapParams false and jsonObjectParams null posts a zero-length
                // body labeled application/json.
                requestBody = RequestBody.create(JSON_TYPE, "")
            }

        }

        //添加请求头
        val headerBuilder = Headers.Builder()
        if (!params.headers.isEmpty()) {
            for ((key, value) in params.headers) {
                value?.let {
                    headerBuilder.add(key, it)
                }
            }
        }

        return  Request.Builder()
            .url(urlPath ?: "")
            .headers(headerBuilder.build())
            .post(requestBody)
            .build()
    }

    /**
     * Declared after the methods but assigned in the init block below, which runs when the object
     * is first accessed.
     */
    private val FILE_TYPE: MediaType?
    private val IMAGE_TYPE: MediaType?

    init {
        // MediaType.parse returns null for a malformed type string, which is why these fields are
        // nullable.
        FILE_TYPE = MediaType.parse("application/octet-stream")
        IMAGE_TYPE = MediaType.parse("image/png")
        JSON_TYPE = MediaType.parse("application/json; charset=utf-8")
    }
}

package com.meltavex.net.utils

import okhttp3.Request
import java.io.IOException

/**
 * 网络库的日志出口：请求和应答的说明文字，以及失败的请求。
 */
interface INetLog {

    fun i(content: String)

    fun i(tag: String, content: String)

    fun failure(request: Request?, exception: IOException)
}

/*
 * Bridges the network library's INetLog hooks to the app: info lines go to L, and request failures
 * are reported as a Umeng event.
 */
package com.obvadex.renren.android.lib.base.utils

import com.meltavex.net.utils.INetLog
import okhttp3.Request
import java.io.IOException

class NetLog : INetLog {

    override fun i(content: String) {
        L.i(content)
    }

    override fun i(tag: String, content: String) {
        L.i(tag, content)
    }

    /**
     * @param request :请求信息
     * @param exception ：异常信息
     */
    override fun failure(request: Request?, exception: IOException) {
        // The value joins the URL (null when request is null) and the exception message with a
        // four-asterisk separator.
        UMUtils.onEvent("net_work_error", "${request?.url()}****${exception.message}")

    }
}

/*
 * Holds the process-wide logger and JSON parser that the request code reads; both stay null until
 * init runs.
 */
package com.obvadex.net

import com.obvadex.net.utils.IJsonParser
import com.obvadex.net.utils.INetLog

object ObvaDexNetWorkManager {
    var
    netLog: INetLog? = null

    var jsonParser: IJsonParser? = null

    /**
     * 注入相关的功能
     */
    fun init(netLog: INetLog, jsonParser: IJsonParser) {
        this.netLog = netLog
        this.jsonParser = jsonParser
    }
}

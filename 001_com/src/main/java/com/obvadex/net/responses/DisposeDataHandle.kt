/*
 * Pairs a response listener with a download target path for callbacks.
 */
package com.obvadex.net.responses

import com.obvadex.net.listeners.CommonResponseListener

class DisposeDataHandle(var mCommonResponseListener: CommonResponseListener<*>) {
    lateinit var filePath: String


}
